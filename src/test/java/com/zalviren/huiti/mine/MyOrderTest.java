/*
 * Drives the order list end to end under Robolectric. It logs in as user 1001, starts the fake
 * server and sets the centre flag, then opens the mall centre and follows its my-order row into
 * MyOrderActivity. It then checks the tab count, the rows on two order pages and the web page an
 * order opens. Order pages are told apart by the int "type" argument that each
 * MineOrderPageFragment carries, which type() reads.
 */
package com.zalviren.huiti.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.mine.ui.MineMallCenterActivity;
import com.zalviren.huiti.module.mine.ui.MineOrderPageFragment;
import com.zalviren.huiti.module.mine.ui.MyOrderActivity;
import com.zalviren.huiti.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalviren.huiti.mine.FavouriteTest.pageList;
import static com.zalviren.huiti.mine.MineTest.webUrl;
import static com.zalviren.huiti.mine.MineTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

    /**
     * Gives -1 for any fragment that is not an order page, so predicates such as type(f) == 0
     * never match it.
     */
    private static int type(Fragment f) {
        return f instanceof MineOrderPageFragment ? f.getArguments().getInt("type") : -1;
    }

    @Test
    public void fiveTabsOfOrdersAndAnOrderOpensItsPage() {
        TestSupport.loginAs("1001");
        TestSupport.server();
        // The flag is written before the centre activity is built, so its setup already sees it.
        Settings.setBoolean("is_center", true);
        MineMallCenterActivity center = Robolectric.buildActivity(MineMallCenterActivity.class).setup().get();
        clickRow(center, R.id.mine_my_order_tv);
        // Under Robolectric the click only records the intent. Building MyOrderActivity from that
        // same intent keeps whatever extras the centre put in it.
        Intent intent = shadowOf(center).getNextStartedActivity();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        TabLayout tabs = orders.findViewById(R.id.order_tab_layout);
        assertEquals(5, tabs.getTabCount());
        RecyclerView toPay = pageList(orders, f -> type(f) == 0, R.id.order_recycler);
        assertEquals(1, toPay.getAdapter().getItemCount());
        assertEquals("春装组货服务", ((TextView) toPay.getChildAt(0).findViewById(R.id.mine_item_order_subject_tv)).getText());

        // Tab index 4 is the last of the five counted above, and its page is the one whose type is
        // 4.
        tabs.getTabAt(4).select();
        RecyclerView all = pageList(orders, f -> type(f) == 4, R.id.order_recycler);
        assertEquals(3, all.getAdapter().getItemCount());
        // The second row must open the web view, with that order's tid and the token of user 1001
        // in the URL.
        all.getChildAt(1).performClick();
        assertEquals("https://web.example/wap/index.php?ac=award&ob=show&tid=7002&token=token-1001",
                webUrl(orders));
    }
}
