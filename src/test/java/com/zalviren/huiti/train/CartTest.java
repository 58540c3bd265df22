/*
 * Exercises the cart tab against lines seeded into the fake server's cart table. It covers how
 * lines are shown, selection totals, quantity changes, deleting a line by going below one, and
 * ordering the selected lines into the pay page. It also covers the failure when an ordered line
 * has vanished. addRow returns the stored row, so a test can later remove it from the server's
 * data, and lastRequest shows the query a screen sent for a given action.
 */
package com.zalviren.huiti.train;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.train.ui.IntoTrainFragment;
import com.zalviren.huiti.web.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.press;
import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.train.Screens.addRow;
import static com.zalviren.huiti.train.Screens.fragment;
import static com.zalviren.huiti.train.Screens.lastRequest;
import static com.zalviren.huiti.train.Screens.next;
import static com.zalviren.huiti.train.Screens.openTab;
import static com.zalviren.huiti.train.Screens.rows;
import static com.zalviren.huiti.train.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cart tab: select lines, change a quantity, delete a line, total, and order. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Test
    public void linesSelectChangeDeleteAndTheSelectedOnesBecomeAnOrder() {
        Screens.newUser("3401");
        // addRow takes alternating column names and values. This user has two lines: 12.50 × 2 and
        // 3.00 × 1.
        addRow("cart", "pigcms_id", "9401", "uid", "3401", "product_id", "401", "sku_id", "41", "sku_data", "红色 L",
                "name", "围巾", "image", "", "pro_price", "12.50", "pro_num", "2");
        addRow("cart", "pigcms_id", "9402", "uid", "3401", "product_id", "402", "sku_id", "42", "sku_data", "默认",
                "name", "袜子", "image", "", "pro_price", "3.00", "pro_num", "1");
        MainActivity main = openTab("进货车");
        View page = fragment(main, IntoTrainFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.into_train_recycler);
        // The cart loads asynchronously, so the row count is awaited before any row is read.
        await(() -> list.getAdapter().getItemCount() == 2);
        List<View> lines = rows(list);
        assertEquals("围巾", text(lines.get(0), R.id.item_into_train_good_name_tv));
        assertEquals("规格：红色 L", text(lines.get(0), R.id.item_into_train_good_desc_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.into_train_bottom_layout).getVisibility());

        lines.get(0).findViewById(R.id.item_into_train_select_iv).performClick();
        // Selecting the first line gives 12.50 × 2 = 25.0. Plus raises it to 3, sent as num=3,
        // giving 37.5, and select all adds 3.00 × 1 for 40.5.
        assertEquals("¥ 25.0", text(page, R.id.into_train_sum_money_tv));
        lines.get(0).findViewById(R.id.item_into_train_plus_tv).performClick();
        await(() -> "3".equals(text(lines.get(0), R.id.item_into_train_num_tv)));
        assertTrue(lastRequest("webapp.php?c=mycart&a=quantity").contains("num=3"));
        assertEquals("¥ 37.5", text(page, R.id.into_train_sum_money_tv));
        page.findViewById(R.id.into_train_count_select_iv).performClick();
        assertEquals("¥ 40.5", text(page, R.id.into_train_sum_money_tv));

        // minus at one asks to delete the line; the cart is loaded again without it
        lines.get(1).findViewById(R.id.item_into_train_minus_tv).performClick();
        // android.R.id.button1 is the dialog's positive button. The delete request must name the
        // line's pigcms_id, 9402.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(lastRequest("webapp.php?c=mycart&a=delete").contains("ids=9402"));

        // The reloaded list's only row is clicked before buying, and the order request must carry
        // its id, 9401. After the order, the list empties.
        rows(list).get(0).findViewById(R.id.item_into_train_select_iv).performClick();
        page.findViewById(R.id.into_train_buy_tv).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(lastRequest("webapp.php?c=tuan&a=tuan_cart_pay").contains("ids=9401"));
        Intent pay = next(main);
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        // Keeps the order_id of the last order whose uid is 3401, so that the pay intent's extras
        // can be checked for that id in the pay URL.
        String order = null;
        for (JsonElement o : server().db.getAsJsonObject("train").getAsJsonArray("orders")) {
            order = "3401".equals(o.getAsJsonObject().get("uid").getAsString()) ? o.getAsJsonObject().get("order_id").getAsString() : order;
        }
        assertTrue(pay.getExtras().toString().contains("https://shop.app.example/wap/cart_pay.php?id=" + order));
        // With the cart empty, the bottom bar must be hidden.
        assertEquals(View.GONE, page.findViewById(R.id.into_train_bottom_layout).getVisibility());
    }

    @Test
    public void aLineWithoutPriceCountsNothingAndAFailedOrderLetsTheScreenGo() {
        Screens.newUser("3402");
        addRow("cart", "pigcms_id", "9411", "uid", "3402", "product_id", "411", "sku_id", "51", "sku_data", "默认",
                "name", "试用装", "image", "", "pro_price", "", "pro_num", "1");
        JsonObject gone = addRow("cart", "pigcms_id", "9412", "uid", "3402", "product_id", "412", "sku_id", "52", "sku_data", "默认",
                "name", "手套", "image", "", "pro_price", "5.00", "pro_num", "2");
        MainActivity main = openTab("进货车");
        View page = fragment(main, IntoTrainFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.into_train_recycler);
        await(() -> list.getAdapter().getItemCount() == 2);
        List<View> lines = rows(list);
        assertEquals(View.INVISIBLE, lines.get(0).findViewById(R.id.item_into_train_good_price_tv).getVisibility());
        lines.get(0).findViewById(R.id.item_into_train_select_iv).performClick();
        assertEquals("¥ 0.0", text(page, R.id.into_train_sum_money_tv));
        lines.get(1).findViewById(R.id.item_into_train_select_iv).performClick();
        assertEquals("¥ 10.0", text(page, R.id.into_train_sum_money_tv));
        // The first press on select all clears the total to 0.0, and the second brings back 10.0.
        press(page.findViewById(R.id.into_train_count_select_iv));
        assertEquals("¥ 0.0", text(page, R.id.into_train_sum_money_tv));
        press(page.findViewById(R.id.into_train_count_select_iv));
        assertEquals("¥ 10.0", text(page, R.id.into_train_sum_money_tv));

        // a line gone from the cart meanwhile: the order fails and the progress goes away
        rows(list).get(0).findViewById(R.id.item_into_train_select_iv).performClick();
        assertEquals("¥ 10.0", text(page, R.id.into_train_sum_money_tv));
        // Removing the stored row makes the server refuse the order. The test expects that error
        // toast and the progress dialog to be closed.
        server().db.getAsJsonObject("train").getAsJsonArray("cart").remove(gone);
        press(page.findViewById(R.id.into_train_buy_tv));
        await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
