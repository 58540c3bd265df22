/*
 * Tests the favourites screen, whose pager has course, buyer and goods tabs, and the favourite
 * posts screen; both are reached from Me tab rows. pageList is the shared step: it settles pending
 * fragment work, picks the page the predicate matches and waits until that page's list has data
 * and laid-out rows. This means the clicks and scrolls that follow find real children. The
 * load-more test pulls once offline and once online, then waits for a page 2 request, which shows
 * the failed page is asked for again.
 */
package com.zalviren.huiti.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.mine.ui.BuyerFavouriteFragment;
import com.zalviren.huiti.module.mine.ui.CourseFavouriteFragment;
import com.zalviren.huiti.module.mine.ui.GoodFavouriteFragment;
import com.zalviren.huiti.module.mine.ui.MineFavouriteActivity;
import com.zalviren.huiti.module.mine.ui.TieFavouriteActivity;
import com.zalviren.huiti.module.train.ui.CommunityDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

import static android.os.Looper.getMainLooper;
import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.find.FindTabs.awaitRequest;
import static com.zalviren.huiti.find.FindTabs.pull;
import static com.zalviren.huiti.mine.MineTest.webUrl;
import static com.zalviren.huiti.mine.MineTest.rowIntent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Favourite courses, buyers and goods, and favourite posts. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    /** The list of the pager's page that the test picks, once it shows rows. */
    static RecyclerView pageList(FragmentActivity a, Predicate<Fragment> page, int listId) {
        // Idling applies pending fragment transactions from setup or a tab select, so the new page
        // is among the fragments listed below.
        shadowOf(getMainLooper()).idle();
        Fragment found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The last matching fragment wins; with no match, found stays null.
            found = page.test(f) ? f : found;
        }
        RecyclerView list = found.getView().findViewById(listId);
        // Items arrive asynchronously and children appear only after layout, so both are waited
        // for.
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void tabsOfCoursesBuyersAndGoodsAndAGoodOpensItsPage() {
        TestSupport.loginAs("1001");
        Intent intent = rowIntent(R.id.mine_good_like_rl);
        MineFavouriteActivity favourite = Robolectric.buildActivity(MineFavouriteActivity.class, intent).setup().get();
        TabLayout tabs = favourite.findViewById(R.id.favourite_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("商品", tabs.getTabAt(2).getText());
        pageList(favourite, f -> f instanceof CourseFavouriteFragment, R.id.course_favour_recycler);
        tabs.getTabAt(1).select();
        // The buyer page uses the same list id as the course page; the predicate, not the id,
        // tells them apart.
        pageList(favourite, f -> f instanceof BuyerFavouriteFragment, R.id.course_favour_recycler);
        tabs.getTabAt(2).select();
        RecyclerView goods = pageList(favourite, f -> f instanceof GoodFavouriteFragment, R.id.good_favourite_recycler);
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("春季新款针织开衫", ((TextView) goods.getChildAt(0).findViewById(R.id.item_good_name_tv)).getText());
        // The goods row opens a web page whose path ends in shop-1001 for user 1001.
        goods.getChildAt(0).performClick();
        assertEquals("https://shop.example/webapp/groupbuy/#/details/301/shop-1001",
                webUrl(favourite));
    }

    @Test
    public void aFailedLoadMoreOfCoursesOrBuyersIsAskedForAgain() {
        TestSupport.loginAs("1001");
        Intent intent = rowIntent(R.id.mine_good_like_rl);
        MineFavouriteActivity favourite = Robolectric.buildActivity(MineFavouriteActivity.class, intent).setup().get();
        RecyclerView courses = pageList(favourite, f -> f instanceof CourseFavouriteFragment, R.id.course_favour_recycler);
        // Scrolling to the last row puts the list at its end, where the pull asks for the next
        // page.
        courses.scrollToPosition(courses.getAdapter().getItemCount() - 1);
        // The first load-more is made offline and fails; the second, made online, must still ask
        // for page 2.
        TestSupport.offline(() -> pull((View) courses.getParent(), -300));
        pull((View) courses.getParent(), -300);
        awaitRequest("api/index.php?ac=course&ob=index", "page=2");

        ((TabLayout) favourite.findViewById(R.id.favourite_tab_layout)).getTabAt(1).select();
        RecyclerView buyers = pageList(favourite, f -> f instanceof BuyerFavouriteFragment, R.id.course_favour_recycler);
        buyers.scrollToPosition(buyers.getAdapter().getItemCount() - 1);
        TestSupport.offline(() -> pull((View) buyers.getParent(), -300));
        pull((View) buyers.getParent(), -300);
        awaitRequest("api/corporation/index.php", "page=2");
    }

    @Test
    public void favouritePostsFromTheMePageOpenTheirPost() {
        TestSupport.loginAs("1001");
        Intent intent = rowIntent(R.id.mine_tie_favourite_tv);
        TieFavouriteActivity posts = Robolectric.buildActivity(TieFavouriteActivity.class, intent).setup().get();
        RecyclerView list = posts.findViewById(R.id.tie_favourite_recycler);
        // Rows load asynchronously, so the test waits until one is laid out before clicking it.
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(posts).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("601", detail.getStringExtra("theme_id"));
        assertEquals("11", detail.getStringExtra("circle_id"));
    }
}
