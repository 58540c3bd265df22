/*
 * Exercises search and publishing from the community tab under Robolectric, starting from
 * MainActivity opened on that tab by openTab. A tap that starts a screen is read back with next,
 * and that intent is then used to build the started activity by hand, because Robolectric records
 * started activities without launching them. Requests are checked in the server log through
 * lastRequest. A refusal is checked by comparing the log size before and after it. The publishing
 * tests log in their own user with newUser.
 */
package com.zalviren.huiti.train;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.train.ui.CircleDetailActivity;
import com.zalviren.huiti.module.train.ui.CommunityDetailActivity;
import com.zalviren.huiti.module.train.ui.CommunityPagerFragment;
import com.zalviren.huiti.module.train.ui.CommunityPublishActivity;
import com.zalviren.huiti.module.train.ui.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.press;
import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.train.Screens.fragment;
import static com.zalviren.huiti.train.Screens.lastRequest;
import static com.zalviren.huiti.train.Screens.next;
import static com.zalviren.huiti.TestSupport.offline;
import static com.zalviren.huiti.train.Screens.openTab;
import static com.zalviren.huiti.train.Screens.rows;
import static com.zalviren.huiti.train.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching posts or circles, and publishing a post with a picture, from the community tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchPublishTest {

    /**
     * The search type follows the selected community tab: 1 on the first, hot page searches posts,
     * and 2 on the second tab searches circles.
     */
    @Test
    public void searchFindsPostsOnTheHotPageAndCirclesOnTheCirclePages() {
        MainActivity main = openTab("社区");
        ((EditText) main.findViewById(R.id.train_community_search_edt)).setText("跑");
        main.findViewById(R.id.train_community_search_tv).performClick();
        // next returns the intent of the screen started last, which carries the keyword as
        // content.
        Intent posts = next(main);
        assertEquals("跑", posts.getStringExtra("content"));
        assertEquals(1, posts.getIntExtra("type", 0));
        SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class, posts).setup().get();
        RecyclerView list = found.findViewById(R.id.search_recycler);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Every shown row must have the keyword in its title or its content; a match in either one
        // passes.
        for (View row : rows(list)) {
            assertTrue((text(row, R.id.item_community_title) + text(row, R.id.item_community_content)).contains("跑"));
        }
        rows(list).get(0).performClick();
        assertEquals(CommunityDetailActivity.class.getName(), next(found).getComponent().getClassName());

        ((TabLayout) main.findViewById(R.id.train_community_tab_layout)).getTabAt(1).select();
        ((EditText) main.findViewById(R.id.train_community_search_edt)).setText("穿");
        // After tab 1 is selected, the same search button sends type 2.
        main.findViewById(R.id.train_community_search_tv).performClick();
        Intent circles = next(main);
        assertEquals(2, circles.getIntExtra("type", 0));
        SearchResultActivity circleResult = Robolectric.buildActivity(SearchResultActivity.class, circles).setup().get();
        RecyclerView circleList = circleResult.findViewById(R.id.search_recycler);
        // Exactly one circle matches. The circle search goes through the searchTheme route with
        // the keyword as kw.
        await(() -> circleList.getAdapter().getItemCount() == 1);
        assertTrue(lastRequest("act=circle&op=searchTheme").contains("kw=穿"));
        View row = rows(circleList).get(0);
        assertEquals("穿搭", text(row, R.id.item_community_name));
        // Tapping the circle opens its detail screen with circle id 11.
        row.performClick();
        Intent circle = next(circleResult);
        assertEquals(CircleDetailActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("11", circle.getStringExtra("circle_id"));
    }

    /**
     * Picks the second circle, attaches one generated picture and publishes, then checks the
     * request and the community feed.
     */
    @Test
    public void publishPicksACircleAndAPictureUploadsItAndTheFeedShowsThePost() throws Exception {
        Screens.newUser("3201");
        MainActivity main = openTab("社区");
        main.findViewById(R.id.train_community_publish_iv).performClick();
        Intent intent = next(main);
        CommunityPublishActivity screen = Robolectric.buildActivity(CommunityPublishActivity.class, intent).setup().get();
        // The circle-list request must have gone out before the picker opens. Idling then runs
        // what is queued on the main looper, so the picker has its options.
        await(() -> lastRequest("act=circle&op=circleAll") != null);
        shadowOf(getMainLooper()).idle();

        // the circle picker: second circle
        screen.findViewById(R.id.community_publish_area_select_rl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = picker.findViewById(R.id.stubs_picker_options1);
        // Value 1 is the wheel's second entry; tv_finish confirms it, and the chosen name shows on
        // the form.
        wheel.setValue(1);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("穿搭", text(screen.getWindow().getDecorView(), R.id.community_publish_area_result_tv));

        ((EditText) screen.findViewById(R.id.community_publish_title_edt)).setText("春装");
        ((EditText) screen.findViewById(R.id.community_publish_content_edt)).setText("新到的外套");

        // a picture from the gallery
        RecyclerView grid = screen.findViewById(R.id.community_publish_photo_recycler);
        // The first grid cell opens a menu dialog, and clickText finds the gallery entry in it by
        // its label.
        rows(grid).get(0).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        clickText(menu.getWindow().getDecorView(), "从手机相册选择");
        // The gallery is started for a result, and receiveResult below must answer that same
        // request intent.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(screen.getCacheDir(), "coat.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 x 30 PNG is written to the cache dir, so the screen receives a readable
            // image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with the file's URI adds the picture, and the grid then holds 2
        // cells.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, rows(grid).size());

        screen.findViewById(R.id.community_publish_tv).performClick();
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful publish also finishes the screen.
        assertTrue(screen.isFinishing());
        String published = lastRequest("act=circle&op=theme_add");
        // The failure message is the logged request line itself. c_id=11 is the second circle's
        // id, and imgurl must contain the server's uploads/ URL, which shows the picture was
        // uploaded before the post was sent.
        assertTrue(published, published.contains("c_id=11") && published.contains("theme_name=春装")
                && published.contains("imgurl=" + server().url("uploads/")));

        // The feed sits in a CommunityPagerFragment nested among main's fragments. fragment finds
        // it by appending each fragment's children to the list it is walking.
        RecyclerView feed = fragment(main, CommunityPagerFragment.class).getView()
                .findViewById(R.id.fragment_community_pager_recycler);
        // The new post comes first in the feed, and its picture makes the cover view visible.
        await(() -> "#春装#".equals(text(rows(feed).get(0), R.id.item_community_title)));
        assertEquals(View.VISIBLE, rows(feed).get(0).findViewById(R.id.item_community_cover).getVisibility());
    }

    /**
     * Built without an intent. With only a title filled, the first refusal is for the missing
     * content; once content is added, the missing circle is reported. Neither refusal sends a
     * request.
     */
    @Test
    public void publishRefusesAMissingCircleOrText() {
        Screens.newUser("3202");
        CommunityPublishActivity screen = Robolectric.buildActivity(CommunityPublishActivity.class).setup().get();
        await(() -> lastRequest("act=circle&op=circleAll") != null);
        int requests = server().log.size();
        ((EditText) screen.findViewById(R.id.community_publish_title_edt)).setText("标题");
        screen.findViewById(R.id.community_publish_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.community_publish_content_edt)).setText("内容");
        screen.findViewById(R.id.community_publish_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请选择圈子", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server().log.size());
    }

    /**
     * With the circle list failing to load, confirming the empty picker must leave no circle
     * chosen, so publishing is still refused for the circle.
     */
    @Test
    public void withoutTheCircleListThePickerPicksNoCircle() {
        Screens.newUser("3203");
        ActivityController<CommunityPublishActivity> page = Robolectric.buildActivity(CommunityPublishActivity.class);
        ShadowToast.reset();
        // Running setup inside offline makes the circle-list request fail. The reset just before
        // means await waits for that failure's toast.
        offline(page::setup);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        CommunityPublishActivity screen = page.get();
        screen.findViewById(R.id.community_publish_area_select_rl).performClick();
        // Confirm is pressed without any value being set.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        ((EditText) screen.findViewById(R.id.community_publish_title_edt)).setText("标题");
        ((EditText) screen.findViewById(R.id.community_publish_content_edt)).setText("内容");
        press(screen.findViewById(R.id.community_publish_tv));
        shadowOf(getMainLooper()).idle();
        assertEquals("请选择圈子", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose whole text equals the label,
     * not only the first. Views that are neither matching TextViews nor groups are skipped.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
