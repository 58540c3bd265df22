/*
 * Robolectric tests that drive the buyer-finding tab of MainActivity against the TestSupport
 * server, using the FindTabs helpers to open the tab, read recycler rows, pick from filter pop-ups
 * and drag the refresh layout. The first test checks three things: each filter pick sends a
 * request carrying its query params, the list redraws, and a row opens a web address carrying the
 * login's token. The second test pages by pulls through a failed load-more, the end of the data
 * and a refresh back to page 1. The third shows that the recommend button's visibility depends on
 * which user is logged in.
 */
package com.zalviren.huiti.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.find.ui.FindFragment;
import com.zalviren.huiti.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalviren.huiti.find.FindTabs.*;
import static org.junit.Assert.assertEquals;

/** The 找买手 tab: buyers by class, sub-class and order, a buyer's page, the recommend button. */
@RunWith(RobolectricTestRunner.class)
public class FindBuyersTest {

    /**
     * The route that awaitRequest, count and lastPage look for, with a space on each side, in the
     * server's request log.
     */
    private static final String BUYERS = "api/corporation/index.php";

    @Test
    public void filtersNarrowAndSortTheBuyersAndARowOpensItsPage() {
        TestSupport.loginAs("1001");
        MainActivity main = openTab("找买手");
        View page = page(main, FindFragment.class).getView();
        RecyclerView recycler = page.findViewById(R.id.find_recycler);
        // Page 1 holds 10 buyers; the paging test shows that page 2 adds only 2 more.
        TestSupport.await(() -> recycler.getAdapter().getItemCount() == 10);
        assertEquals("买手小李", text(row(recycler, 0), R.id.userName_tv));
        assertEquals("小李女装买手\n女装", text(row(recycler, 0), R.id.decs_tv));
        assertEquals("关注\n12", text(row(recycler, 0), R.id.collectCount_tv));

        // Pop-up positions count from 0, so the pick of 2 below selects 商品规划, which then shows in
        // the header.
        assertEquals("全部,组货服务,商品规划,微营销,解决方案", popupTexts(page.findViewById(R.id.find_left_type_ll)));
        pick(page.findViewById(R.id.find_left_type_ll), 2);
        // A new class sends onceid=2 and starts again from page=1.
        awaitRequest(BUYERS, "onceid=2", "page=1");
        TestSupport.await(() -> recycler.getAdapter().getItemCount() == 3);
        assertEquals("商品规划", text(page, R.id.find_left_type_tv));
        assertEquals("王老师", text(row(recycler, 0), R.id.userName_tv));

        pick(page.findViewById(R.id.find_right_type_ll), 3);
        // The chosen class stays in the request, while position 3 of the sort pop-up adds order=4.
        awaitRequest(BUYERS, "onceid=2", "order=4");
        TestSupport.await(() -> text(row(recycler, 0), R.id.userName_tv).equals("何老师"));
        assertEquals("关注少到多", text(page, R.id.find_right_type_tv));

        pick(page.findViewById(R.id.find_center_type_ll), 2);
        // hasAll wants each param followed by "," or "}", so "secondid=" matches only an empty
        // sub-class, while order=6 replaces order=4.
        awaitRequest(BUYERS, "onceid=2", "secondid=", "order=6");
        TestSupport.await(() -> text(row(recycler, 0), R.id.userName_tv).equals("王老师"));
        assertEquals("订单数  ▲", text(page, R.id.find_center_type_tv));

        click(row(recycler, 0));
        // webUrl reads KEY_WEBURL from the next activity the screen started, so the click must
        // start WebViewActivity with this store_id and token.
        assertEquals("https://shop.example/wap/index.php?ac=user&ob=buyer_detail&store_id=502&token=token-1001", webUrl(main));
    }

    @Test
    public void pullsRefreshAndLoadTheNextPageUntilTheEnd() {
        MainActivity main = openTab("找买手");
        View page = page(main, FindFragment.class).getView();
        RecyclerView recycler = page.findViewById(R.id.find_recycler);
        TestSupport.await(() -> recycler.getAdapter().getItemCount() == 10);
        View pulled = page.findViewById(R.id.find_refresh_layout);
        // Scrolling to the last loaded row brings the footer within reach of an upward pull.
        row(recycler, 9);
        // a load-more that fails is asked for again by the next one
        TestSupport.offline(() -> pull(pulled, -300));
        // The failed offline pull must not move paging on, so the next pull still asks for page=2.
        pullAndAwait(pulled, -300, BUYERS);
        assertEquals("page=2", lastPage(BUYERS));
        TestSupport.await(() -> recycler.getAdapter().getItemCount() == 12);

        // past the end: nothing more, and the next pull asks for the same page again
        row(recycler, 11);
        // Page 3 has no rows: the list stays at 12 rows, and the following pull asks for page=3
        // again rather than page=4.
        pullAndAwait(pulled, -300, BUYERS);
        assertEquals("page=3", lastPage(BUYERS));
        pullAndAwait(pulled, -300, BUYERS);
        assertEquals("page=3", lastPage(BUYERS));
        assertEquals(12, recycler.getAdapter().getItemCount());

        row(recycler, 0);
        // With the list at its top, a downward pull refreshes, sending page=1 and cutting the list
        // back to one page.
        pullAndAwait(pulled, 400, BUYERS);
        TestSupport.await(() -> recycler.getAdapter().getItemCount() == 10);
        assertEquals("page=1", lastPage(BUYERS));
    }

    @Test
    public void theRecommendButtonIsAnEmployersOnly() {
        // With user 1002 the button is hidden. After logging in as 1001 it shows and opens the
        // add-task page with that user's token.
        TestSupport.loginAs("1002");
        View page = page(openTab("找买手"), FindFragment.class).getView();
        assertEquals(View.GONE, page.findViewById(R.id.find_recommend_tv).getVisibility());

        TestSupport.loginAs("1001");
        MainActivity main = openTab("找买手");
        page = page(main, FindFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.find_recommend_tv).getVisibility());
        click(page.findViewById(R.id.find_recommend_tv));
        assertEquals("https://shop.example/wap/index.php?ac=task&ob=addtask&token=token-1001", webUrl(main));
    }
}
