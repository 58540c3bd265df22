/*
 * Robolectric tests of the home tab against the in-process test server. Each test starts
 * MainActivity, mostly through Screens.homeTab, which waits until the home data has filled the
 * tab, then taps views and checks the Intent that the activity started through its shadow.
 * Screens.await runs the main looper until the server's answers arrive, so every check on loaded
 * text comes after an await or after row or cell, which wait on their own. Server data is shared
 * between tests: one test switches to a fresh user before making requests fail, and another adds
 * an album to the home data and removes it again at the end.
 */
package com.zalviren.huiti.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.home.ui.BuyerSelectHighActivity;
import com.zalviren.huiti.module.home.ui.BuyerSpecialListActivity;
import com.zalviren.huiti.module.home.ui.BuyerSpecialMoreActivity;
import com.zalviren.huiti.module.home.ui.CourseDetailActivity;
import com.zalviren.huiti.module.home.ui.HomeFragment;
import com.zalviren.huiti.module.home.ui.HomeSearchActivity;
import com.zalviren.huiti.module.home.ui.MessageActivity;
import com.zalviren.huiti.module.home.ui.OrderBuyerActivity;
import com.zalviren.huiti.module.home.ui.ServiceListActivity;
import com.zalviren.huiti.module.home.ui.StoreCheckActivity;
import com.zalviren.huiti.module.home.ui.IntoTrainActivity;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.train.ui.IntoTrainFragment;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.web.inteface.JavaScriptInterface;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.home.Screens.asked;
import static com.zalviren.huiti.home.Screens.await;
import static com.zalviren.huiti.home.Screens.homeTab;
import static com.zalviren.huiti.home.Screens.next;
import static com.zalviren.huiti.home.Screens.openFromHome;
import static com.zalviren.huiti.home.Screens.row;
import static com.zalviren.huiti.home.Screens.tapCell;
import static com.zalviren.huiti.home.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Checks the section titles and album rows from the home data, then taps each entry point.
     * getNextStartedActivity pops the Intent it returns, so each tap is checked against only the
     * Intent that tap caused.
     */
    @Test
    public void homeTabShowsItsSectionsAndEachOpensItsScreen() {
        // homeTab returns the fragment and hands the MainActivity back through this one-element
        // array.
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = homeTab(m);
        MainActivity main = m[0];
        View v = home.getView();
        assertEquals("组货服务", text(v, R.id.home_organize_service_tv));
        assertEquals("解决方案", text(v, R.id.home_solve_plan_tv));
        GridView grid = v.findViewById(R.id.home_grid);
        RecyclerView albums = v.findViewById(R.id.home_recycler);
        View open = row(albums, 0);
        assertEquals("春季新款女装专场", text(open, R.id.item_special_good_name));
        // The hours text may still be empty when the row first appears, so it is polled through
        // the looper instead of read once.
        await(() -> text(open, R.id.item_special_hour_tv).length() > 0);
        assertEquals(View.GONE, open.findViewById(R.id.item_special_finish_tv).getVisibility());
        // Row 0 is an album whose finished label stays hidden, while row 2 of the server's home
        // data shows that label.
        assertEquals(View.VISIBLE, row(albums, 2).findViewById(R.id.item_special_finish_tv).getVisibility());
        // asked scans the server's request log, so this proves that loading the tab requested both
        // the home data and the class list.
        assertTrue(asked("api/index/index.php", null) && asked("api/index.php?ac=award&ob=class", null));

        // tapCell first builds cell 1 through the adapter, which waits until the grid has a second
        // class, then fires the grid's item click for position 1; the Intent carries that class's
        // id and name.
        tapCell(grid, 1);
        Intent byCategory = shadowOf(main).getNextStartedActivity();
        assertEquals(BuyerSelectHighActivity.class.getName(), byCategory.getComponent().getClassName());
        assertEquals("102", byCategory.getStringExtra("category_id"));
        assertEquals("男装", byCategory.getStringExtra("category_name"));

        Screens.click(row(albums, 1));
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(BuyerSpecialListActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("32", album.getStringExtra("album_id"));

        Screens.click(v.findViewById(R.id.home_good_plan_ll));
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("2", service.getStringExtra("catid"));
        assertEquals("商品规划", service.getStringExtra("title"));

        // ids and screens are parallel arrays: the view at index i must open the activity at the
        // same index, so the two lists have to change together.
        int[] ids = {R.id.home_search_ll, R.id.course_list_llt, R.id.home_message_img, R.id.store_check_rlt,
                R.id.order_buyer_rlt, R.id.home_select_high_more_rl};
        Class<?>[] screens = {HomeSearchActivity.class, CourseDetailActivity.class, MessageActivity.class,
                StoreCheckActivity.class, OrderBuyerActivity.class, BuyerSpecialMoreActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Screens.click(v.findViewById(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Each half makes one of the two requests the tiles depend on fail, then checks that a tile
     * tapped too early neither crashes nor opens a screen until its data is there.
     */
    @Test
    public void aClassTileTappedBeforeItsDataHasComeWaitsForItAndThenOpens() {
        // A fresh user, because failNext matches only requests carrying the logged-in user's token
        // or shop ticket, so only this test's requests fail.
        Screens.newUser("3301");
        // the home data fails while the classes come: a tap waits instead of crashing
        AtomicBoolean page = Screens.failNext("api/index/index.php");
        // The activity is built here and the fragment taken as the first attached one, as homeTab
        // does, but without homeTab's wait for the home texts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The flag turns false once the failing request has been answered.
        await(() -> !page.get());
        // Answers still in flight get 300 ms more, so the tap below meets the state left by both
        // requests.
        Screens.settle(300);
        Screens.click(home.getView().findViewById(R.id.home_organize_service_ll));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The dialog has closed and no screen was started, because the data the tile needs never
        // came.
        assertNull(shadowOf(main).getNextStartedActivity());
        ((TwinklingRefreshLayout) home.getView().findViewById(R.id.home_refresh_layout)).startRefresh();
        // The refresh asks for the home data again, and failNext fails one request only, so the
        // tile's text filling shows that the data arrived.
        await(() -> text(home.getView(), R.id.home_organize_service_tv).length() > 0);
        Screens.click(home.getView().findViewById(R.id.home_organize_service_ll));
        assertEquals(ServiceListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the classes fail while the home data comes: a tap asks again, the spinner goes, the next tap opens
        AtomicBoolean classes = Screens.failNext("api/index.php?ac=award&ob=class");
        // A second MainActivity, this time built through homeTab because the home data now
        // succeeds; the user made above is still logged in.
        MainActivity[] m = new MainActivity[1];
        HomeFragment second = homeTab(m);
        await(() -> !classes.get());
        Screens.settle(300);
        Screens.click(second.getView().findViewById(R.id.home_good_plan_ll));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        Screens.click(second.getView().findViewById(R.id.home_good_plan_ll));
        // m[0] is the second activity, so its shadow holds the Intent from the second tap.
        assertEquals(ServiceListActivity.class.getName(), shadowOf(m[0]).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Follows a banner page to the web screen, then calls the page's JavaScript bridge to reach
     * the cart.
     */
    @Test
    public void bannerPageOpensItsLinkAndThePagesCartOpensTheCart() {
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = homeTab(m);
        // The banner's first child is taken as its ViewPager, and the await lasts until its
        // adapter holds three pages.
        ViewPager pages = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.home_convenient_banner)).getChildAt(0);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        // The pager makes its page views only after a layout pass, so the window is laid out at
        // 720 by 1280 before its first child is tapped.
        Screens.layout(pages.getRootView());
        Screens.click(pages.getChildAt(0));
        Intent web = shadowOf(m[0]).getNextStartedActivity();
        assertEquals("http://www.appsite.example/wap/index.php?ac=article&ob=show&id=1", web.getStringExtra("KEY_WEBURL"));

        // Robolectric only records started activities, so the web screen is built here from the
        // captured Intent.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView view = Screens.find(page.getWindow().getDecorView(), WebView.class);
        ((JavaScriptInterface) shadowOf(view).getJavascriptInterface("htjs")).cart();
        // peekNextStartedActivity leaves the Intent in place, so next can still take it and check
        // its class.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        IntoTrainActivity cart = next(page, IntoTrainActivity.class);
        assertTrue(cart.getSupportFragmentManager().findFragmentById(R.id.cart_container) instanceof IntoTrainFragment);
        assertTrue(Settings.getBoolean("is_cart_activity", false));
    }

    /**
     * Adds one album to the server's home data and refreshes. The list must grow by exactly one
     * with the new album last, so a refresh that appended the old albums again would fail the
     * count.
     */
    @Test
    public void pullToRefreshShowsWhatChangedWithoutRepeatingAlbums() {
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = homeTab(m);
        RecyclerView albums = home.getView().findViewById(R.id.home_recycler);
        // The starting count comes from the server's own data, so it follows whatever albums are
        // seeded.
        await(() -> albums.getAdapter().getItemCount() == server().db.getAsJsonObject("home").getAsJsonArray("albums").size());
        JsonObject added = new JsonObject();
        added.addProperty("id", "39");
        added.addProperty("title", "刷新后的新专场");
        added.addProperty("pic", "");
        added.addProperty("hours_left", 12);
        server().db.getAsJsonObject("home").getAsJsonArray("albums").add(added);
        // For example, if the server held 5 albums before the add, expected is 6 and the new album
        // must appear at row 5.
        int expected = server().db.getAsJsonObject("home").getAsJsonArray("albums").size();

        ((TwinklingRefreshLayout) home.getView().findViewById(R.id.home_refresh_layout)).startRefresh();
        // Both checks are needed: the count catches repeated rows, and the last row's title shows
        // that the new album came in at the end.
        await(() -> albums.getAdapter().getItemCount() == expected
                && text(row(albums, expected - 1), R.id.item_special_good_name).equals("刷新后的新专场"));
        // The home data is shared with the other tests, so the added album is taken out again.
        server().db.getAsJsonObject("home").getAsJsonArray("albums").remove(added);
    }

    @Test
    public void allAlbumsOpenOneAlbumsGoodsAndAGood() {
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = homeTab(m);
        BuyerSpecialMoreActivity more = openFromHome(m[0], home, R.id.home_select_high_more_rl, BuyerSpecialMoreActivity.class);
        RecyclerView albums = more.findViewById(R.id.home_special_recycler);
        assertEquals("春季新款女装专场", text(row(albums, 0), R.id.item_special_good_name));
        // The full album list asks the shop route for page 1.
        assertTrue(asked("webapp.php?c=tuan_album&a=ablum_list", "page=1"));

        Screens.click(row(albums, 0));
        BuyerSpecialListActivity list = next(more, BuyerSpecialListActivity.class);
        assertEquals("春季新款女装专场", text(list.getWindow().getDecorView(), R.id.home_special_title_tv));
        GridView goods = list.findViewById(R.id.home_special_grid);
        // The album's goods arrive after the screen opens, so the grid is awaited until it holds
        // six.
        await(() -> goods.getAdapter().getCount() == 6);
        assertEquals("碎花连衣裙", text(Screens.cell(goods, 0), R.id.item_good_name_tv));
        assertEquals("89.00", text(Screens.cell(goods, 0), R.id.item_good_price_tv));

        tapCell(goods, 0);
        // The good's web address ends with the logged-in user's shop token, so the expected
        // address is built from UserHelper and not fixed.
        assertEquals("https://store.example/webapp/groupbuy/#/details/7001/" + UserHelper.getShopToken(), Screens.webUrl(list));
    }
}
