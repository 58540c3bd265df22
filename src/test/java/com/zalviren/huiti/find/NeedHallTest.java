/*
 * Robolectric tests of the need hall tab, whose NeedFragment lists needs filtered by class,
 * sub-class and price order. The first test checks the first load's defaults and then three picks:
 * a new class drops the sub-class param, a sort pick adds order, and the sub-class pop-up lists
 * the picked class's own sub-classes. It also checks that a row opens the need's web page with the
 * user's token. The second test checks that a failed load-more is retried as page 2 and that a
 * downward pull refreshes back to page 1.
 */
package com.zalviren.huiti.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.needhall.ui.NeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalviren.huiti.find.FindTabs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 需求大厅 tab: needs by class, sub-class and price, a need's page, refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class NeedHallTest {

    /**
     * This route carries its own query part and is matched as one string in the server log.
     */
    private static final String NEEDS = "api/index.php?ac=award&ob=index";

    @Test
    public void filtersNarrowAndSortTheNeedsAndARowOpensItsPage() {
        TestSupport.loginAs("1002");
        MainActivity main = openTab("需求大厅");
        View page = page(main, NeedFragment.class).getView();
        RecyclerView recycler = page.findViewById(R.id.need_hall_recycler);
        // first class and its first sub-class, cheapest first
        TestSupport.await(() -> recycler.getAdapter().getItemCount() == 10);
        // With no pick yet, the screen asks for the first class and its first sub-class.
        awaitRequest(NEEDS, "onceid=1", "secondid=11", "page=1");
        View first = row(recycler, 0);
        assertEquals("小王", text(first, R.id.item_order_name_tv));
        // Only the start is compared, so the delivery-date value after 货期 is left unchecked.
        assertTrue(text(first, R.id.item_order_left_tv).startsWith("类型：组货服务\n店铺类型：精品店\n订货金额：3000元\n货期："));
        assertEquals("类别：服装组货\n价格带：10-20元\n订货数量：600件\n买手佣金：2元/件", text(first, R.id.item_order_right_tv));

        // Unlike the buyers tab this pop-up has no 全部 row, so position 1 is 商品规划.
        assertEquals("组货服务,商品规划,微营销,解决方案", popupTexts(page.findViewById(R.id.need_hall_left_type_ll)));
        pick(page.findViewById(R.id.need_hall_left_type_ll), 1);
        // a new class asks for all its sub-classes, not the last class's one
        String asked = awaitRequest(NEEDS, "onceid=2", "page=1");
        // The matched log line is the assertion's message, so a failure shows the request that was
        // sent.
        assertFalse(asked, asked.contains("secondid"));
        TestSupport.await(() -> recycler.getAdapter().getItemCount() == 2);
        assertEquals("商品规划", text(page, R.id.need_filter_left_tv));
        // The sub-class header goes back to its placeholder, because the old sub-class no longer
        // applies.
        assertEquals("细分类目", text(page, R.id.need_filter_center_tv));

        pick(page.findViewById(R.id.need_hall_right_type_ll), 0);
        awaitRequest(NEEDS, "onceid=2", "order=price_desc");
        // After price_desc, the top row's item_order_num_tv must read 200.
        TestSupport.await(() -> text(row(recycler, 0), R.id.item_order_num_tv).equals("200"));
        assertEquals("价格从高到低", text(page, R.id.need_filter_right_tv));

        // The sub-class pop-up now lists class 2's sub-classes, so position 1 below sends
        // secondid=22 and leaves a single need.
        assertEquals("季度规划,品类规划", popupTexts(page.findViewById(R.id.need_hall_center_type_ll)));
        pick(page.findViewById(R.id.need_hall_center_type_ll), 1);
        awaitRequest(NEEDS, "onceid=2", "secondid=22");
        TestSupport.await(() -> recycler.getAdapter().getItemCount() == 1);
        assertEquals("品类规划", text(page, R.id.need_filter_center_tv));

        click(row(recycler, 0));
        assertEquals("https://app.example/wap/index.php?ac=award&ob=show&tid=304&token=token-1002", webUrl(main));
    }

    @Test
    public void pullsRefreshAndLoadTheNextPage() {
        MainActivity main = openTab("需求大厅");
        View page = page(main, NeedFragment.class).getView();
        RecyclerView recycler = page.findViewById(R.id.need_hall_recycler);
        View pulled = page.findViewById(R.id.need_hall_refresh_layout);
        TestSupport.await(() -> recycler.getAdapter().getItemCount() == 10);
        // Scrolls to the last of the 10 rows so the upward pull reaches the footer.
        row(recycler, 9);
        // a load-more that fails is asked for again by the next one
        TestSupport.offline(() -> pull(pulled, -300));
        // The earlier pull failed offline, so this one must still ask for page=2, which brings the
        // list to 12.
        pullAndAwait(pulled, -300, NEEDS);
        assertEquals("page=2", lastPage(NEEDS));
        TestSupport.await(() -> recycler.getAdapter().getItemCount() == 12);

        row(recycler, 0);
        // From the top, a downward pull refreshes with page=1 and the list returns to 10 rows.
        pullAndAwait(pulled, 400, NEEDS);
        assertEquals("page=1", lastPage(NEEDS));
        TestSupport.await(() -> recycler.getAdapter().getItemCount() == 10);
    }
}
