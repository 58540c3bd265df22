/*
 * Robolectric tests of BuyerSelectHighActivity, the goods grid opened from a cell of the home
 * grid, using the Screens helpers. The first test checks several steps: the tapped category
 * presets the left filter and the cat_id param, a sort pick reorders the goods, and picking 全部
 * gives a full page that load-more grows to 12. A goods cell then opens its web page. The second
 * test makes a first-page request and a later load-more fail through Screens.failNext, and checks
 * that each is asked for again by the next pull and that the screen keeps working.
 */
package com.zalviren.huiti.home;

import android.widget.GridView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.ui.BuyerSelectHighActivity;
import com.zalviren.huiti.module.home.ui.HomeFragment;
import com.zalviren.huiti.module.main.MainActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static com.zalviren.huiti.home.Screens.asked;
import static com.zalviren.huiti.home.Screens.await;
import static com.zalviren.huiti.home.Screens.cell;
import static com.zalviren.huiti.home.Screens.click;
import static com.zalviren.huiti.home.Screens.pickFilter;
import static com.zalviren.huiti.home.Screens.tapCell;
import static com.zalviren.huiti.home.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each test opens MainActivity's home tab first and reaches the goods screen from its grid.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerSelectHighTest {

    @Test
    public void categoryGoodsSortAllWithLoadMoreAndAGoodOpens() {
        // homeTab fills this one-slot array with the MainActivity it built, while returning the
        // HomeFragment.
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = Screens.homeTab(m);
        GridView categories = home.getView().findViewById(R.id.home_grid);
        tapCell(categories, 0);
        // Screens.next gives the activity that MainActivity started from the cell tap.
        BuyerSelectHighActivity goods = Screens.next(m[0], BuyerSelectHighActivity.class);
        assertEquals("女装", text(goods.getWindow().getDecorView(), R.id.buyer_select_filter_left_tv));
        GridView grid = goods.findViewById(R.id.buyer_select_grid);
        // The adapter stays null until the first reply has been shown, so the wait checks for null
        // first.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        // Home cell 0 stands for 女装, which the request sends as cat_id=101.
        assertTrue(asked("webapp.php?c=tuan&a=tuan_list", "cat_id=101"));

        click(goods.findViewById(R.id.buyer_select_center_type_ll));
        pickFilter(1);
        // Sort option 1 puts 西装外套 first, priced 159.00元.
        await(() -> text(cell(grid, 0), R.id.item_good_name_tv).equals("西装外套"));
        assertEquals("159.00元", text(cell(grid, 0), R.id.item_good_price_tv));

        click(goods.findViewById(R.id.buyer_select_left_type_ll));
        pickFilter(0);
        assertEquals("全部", text(goods.getWindow().getDecorView(), R.id.buyer_select_filter_left_tv));
        // With the category cleared the grid fills a whole page of 10, which lets the upward pull
        // load page 2.
        await(() -> grid.getAdapter().getCount() == 10);
        Screens.pullUp(goods.findViewById(R.id.buyer_select_refresh_layout));
        await(() -> grid.getAdapter().getCount() == 12);
        assertTrue(asked("webapp.php?c=tuan&a=tuan_list", "page=2"));

        tapCell(grid, 0);
        // Only the start of the address is compared, up to the goods id 7007.
        assertTrue(Screens.webUrl(goods).startsWith("https://shop.storefront.example/webapp/groupbuy/#/details/7007/"));
    }

    @Test
    public void aFailedFirstPageOrLoadMoreIsAskedAgainWithoutACrash() {
        Screens.newUser("3401");
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = Screens.homeTab(m);
        // failNext makes the next request on this route fail; the test waits for the returned flag
        // to turn false before going on.
        AtomicBoolean first = Screens.failNext("webapp.php?c=tuan&a=tuan_list");
        tapCell(home.getView().findViewById(R.id.home_grid), 1);
        BuyerSelectHighActivity goods = Screens.next(m[0], BuyerSelectHighActivity.class);
        GridView grid = goods.findViewById(R.id.buyer_select_grid);
        TwinklingRefreshLayout refresh = goods.findViewById(R.id.buyer_select_refresh_layout);
        await(() -> !first.get());
        // settle gives the screen time to finish handling the failure before the next pull.
        Screens.settle(300);
        Screens.pullUp(refresh);
        // After the failed first page, the pull must still build the grid's adapter.
        await(() -> grid.getAdapter() != null);

        click(goods.findViewById(R.id.buyer_select_left_type_ll));
        pickFilter(0);
        await(() -> grid.getAdapter().getCount() == 10);
        // The same failure applied to a load-more: after it, a second pull must still bring the
        // grid from 10 to 12.
        AtomicBoolean more = Screens.failNext("webapp.php?c=tuan&a=tuan_list");
        Screens.pullUp(refresh);
        await(() -> !more.get());
        Screens.settle(300);
        Screens.pullUp(refresh);
        await(() -> grid.getAdapter().getCount() == 12);
    }
}
