/*
 * A Robolectric test of the buyer ordering screen opened from the home tab. It loads the first
 * page of buyers and the banner, loads a second page by pulling up, and subscribes to a buyer. The
 * payment goes through the Alipay PayTask, which answers with a cancel, and the test then opens
 * the customer service screen.
 */
package com.zalviren.huiti.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.ui.HomeFragment;
import com.zalviren.huiti.module.home.ui.OrderBuyerActivity;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.mine.ui.ContactServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalviren.huiti.home.Screens.asked;
import static com.zalviren.huiti.home.Screens.await;
import static com.zalviren.huiti.home.Screens.click;
import static com.zalviren.huiti.home.Screens.row;
import static com.zalviren.huiti.home.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderBuyerTest {

    @Test
    public void bannerBuyersLoadMoreAndSubscribeWhichAlipayAnswersUnpaid() {
        // A fresh user keeps this subscription away from other tests' user.
        Screens.newUser("3301");
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = Screens.homeTab(m);
        OrderBuyerActivity order = Screens.openFromHome(m[0], home, R.id.order_buyer_rlt, OrderBuyerActivity.class);
        RecyclerView buyers = order.findViewById(R.id.buyer_list_recycler);
        await(() -> buyers.getAdapter() != null && buyers.getAdapter().getItemCount() == 10);
        ViewPager pages = (ViewPager) ((ViewGroup) order.findViewById(R.id.order_buyer_convenient_banner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("买手小李", text(row(buyers, 0), R.id.userName_tv));

        // Pulling up asks for page 2, which adds two buyers and takes the list from 10 to 12.
        Screens.pullUp(order.findViewById(R.id.refreshLayout));
        await(() -> buyers.getAdapter().getItemCount() == 12);
        assertTrue(asked("api/corporation/index.php", "page=2"));

        click(row(buyers, 0).findViewById(R.id.item_find_subscribe_tv));
        // Subscribing shows a dialog with payment choices; the wait ends once the latest dialog
        // has the pay button.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.payNow_tv) != null);
        assertTrue(asked("api/index.php?ac=store&ob=subscribe", "store_id=501"));
        // The Alipay choice is found by its label in the latest dialog, then the pay button is
        // tapped.
        click(Screens.dialogText("支付宝支付"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.payNow_tv));
        await(() -> ShadowToast.showedToast("支付取消"));
        // The order info given to PayTask must hold an app id, a URL-encoded out_trade_no made of
        // SUB and digits, and a sign at the end.
        assertTrue(PayTask.lastOrderInfoForTest().matches("app_id=.*out_trade_no%22%3A%22SUB\\d+.*&sign=\\w+"));

        click(order.findViewById(R.id.call_service_tv));
        assertEquals(ContactServiceActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }
}
