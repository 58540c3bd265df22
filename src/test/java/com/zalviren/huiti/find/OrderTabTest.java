/*
 * Robolectric tests of the order tab: an OrderFragment whose TabLayout has five status tabs, each
 * backed by a child OrderPageFragment whose "type" argument picks its list. listOf finds the
 * recycler for a type among the child fragments. The tests check several things: the first tab's
 * list and request, that switching to the last tab loads its own list, and that a row opens the
 * order's web page. They also check that a failed load-more is asked for again as page 2, and that
 * with no login the list stays empty after a log-in toast.
 */
package com.zalviren.huiti.find;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.order.ui.OrderFragment;
import com.zalviren.huiti.module.order.ui.OrderPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalviren.huiti.find.FindTabs.*;
import static org.junit.Assert.assertEquals;

/** The 订单 tab: one order list per status tab, an order's page. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabTest {

    /**
     * The order list route, matched with a space on each side in the server log.
     */
    private static final String ORDERS = "api/index.php?ac=order&ob=index";

    /**
     * Returns the list of the order page whose "type" argument equals type. It throws
     * AssertionError while no such page fragment exists yet, and the wait after a tab switch
     * relies on that.
     */
    static RecyclerView listOf(OrderFragment orders, String type) {
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderPageFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.order_recycler);
            }
        }
        throw new AssertionError("no order page " + type);
    }

    @Test
    public void eachTabListsItsOrdersAndAnOrderOpensItsPage() {
        TestSupport.loginAs("1001");
        MainActivity main = openTab("订单");
        OrderFragment orders = page(main, OrderFragment.class);
        TabLayout tabs = orders.getView().findViewById(R.id.order_tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("待付款", tabs.getTabAt(0).getText().toString());

        RecyclerView toPay = listOf(orders, "0");
        TestSupport.await(() -> toPay.getAdapter().getItemCount() == 2);
        // Each list request carries its tab's type and the logged-in user's token.
        awaitRequest(ORDERS, "type=0", "page=1", "token=token-1001");
        View first = row(toPay, 0);
        assertEquals("HT20240001", text(first, R.id.item_order_num_tv));
        assertEquals("类型：女装\n价格带：中价格\n订货数量：50件\n买手佣金：1元/件", text(first, R.id.item_order_right_tv));

        // Right after the select the type "4" page may not exist yet, so the wait counts an
        // AssertionError from listOf as not ready.
        tabs.getTabAt(4).select();
        TestSupport.await(() -> {
            try {
                return listOf(orders, "4").getAdapter().getItemCount() == 5;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        // The third row of this list opens the award page for HT20240003.
        click(row(listOf(orders, "4"), 2));
        assertEquals("https://ht.shop.example/wap/index.php?ac=award&ob=show&tid=HT20240003&token=token-1001", webUrl(main));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        TestSupport.loginAs("1001");
        RecyclerView toPay = listOf(page(openTab("订单"), OrderFragment.class), "0");
        TestSupport.await(() -> toPay.getAdapter().getItemCount() == 2);
        row(toPay, 1);
        // The long scroll makes sure the list sits at its bottom, so the pull is read as a
        // load-more.
        toPay.scrollBy(0, 10000);
        // The list's parent is the refresh layout that takes the pull.
        View pulled = (View) toPay.getParent();
        TestSupport.offline(() -> pull(pulled, -300));
        // The offline failure surfaces as a toast naming ConnectException, which marks the failed
        // load-more as handled before the retry.
        TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ConnectException"));
        pull(pulled, -300);
        // The retry must ask for page=2 again, because the failed attempt did not advance paging.
        awaitRequest(ORDERS, "type=0", "page=2");
    }

    @Test
    public void loggedOutTheListSaysToLogIn() {
        // This test calls no loginAs, and the list is expected to show the log-in toast and hold
        // no rows.
        MainActivity main = openTab("订单");
        RecyclerView toPay = listOf(page(main, OrderFragment.class), "0");
        TestSupport.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, toPay.getAdapter().getItemCount());
    }
}
