/*
 * Robolectric tests of the course screens reached from the home tab: the CourseDetailActivity list
 * of teachers and courses, the LiveDetailActivity page of one course, and the
 * LiveVideoPlayActivity player. openCourses and openDetail wait until each screen has its data, so
 * the assertions that follow read loaded views. Several tests read or change server().db, the JSON
 * store behind the test server, to check what a screen saved or to play the server's side, as when
 * an order is marked paid. The tests cover following, filtering, liking, commenting, praising,
 * sharing, paying through Alipay's test hook, EventBus unregistering on destroy, and which player
 * or start time each course kind shows.
 */
package com.zalviren.huiti.home;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.ui.CourseDetailActivity;
import com.zalviren.huiti.module.home.ui.HomeFragment;
import com.zalviren.huiti.module.home.ui.LiveDetailActivity;
import com.zalviren.huiti.module.home.ui.LiveVideoPlayActivity;
import com.zalviren.huiti.module.main.MainActivity;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.home.Screens.asked;
import static com.zalviren.huiti.home.Screens.await;
import static com.zalviren.huiti.home.Screens.dialogText;
import static com.zalviren.huiti.home.Screens.next;
import static com.zalviren.huiti.home.Screens.pickFilter;
import static com.zalviren.huiti.home.Screens.row;
import static com.zalviren.huiti.home.Screens.text;
import static com.zalviren.huiti.home.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test starts from a fresh Robolectric run of MainActivity through the Screens helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * Opens the course list from the home tab's course entry and returns once its vertical list
     * shows all 5 courses.
     */
    private static CourseDetailActivity openCourses() {
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = Screens.homeTab(m);
        CourseDetailActivity courses = Screens.openFromHome(m[0], home, R.id.course_list_llt, CourseDetailActivity.class);
        RecyclerView list = courses.findViewById(R.id.detail_vertical_recycler);
        await(() -> list.getAdapter().getItemCount() == 5);
        return courses;
    }

    /** The detail of the course in the given row of the course list, loaded. */
    private static LiveDetailActivity openDetail(CourseDetailActivity courses, int position) {
        // row scrolls the course into view before the click, and next then picks up the detail
        // activity that the click started.
        Screens.click(row(courses.findViewById(R.id.detail_vertical_recycler), position));
        LiveDetailActivity detail = next(courses, LiveDetailActivity.class);
        // The title filling in is taken as the detail's reply having been shown.
        await(() -> text(detail.getWindow().getDecorView(), R.id.live_detail_title_tv).length() > 0);
        return detail;
    }

    /**
     * Scans the rows in order, scrolling each into view, and returns the first whose subject
     * matches; it throws AssertionError when none does.
     */
    private static int rowOf(RecyclerView list, String subject) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), R.id.item_course_vertical_desc).equals(subject)) {
                return i;
            }
        }
        throw new AssertionError("no row " + subject);
    }

    /** The fill colour of a course row's follow button. */
    private static int focusColor(View row) {
        // The follow button's background must be a GradientDrawable; its ColorStateList's default
        // colour is the fill.
        return ((GradientDrawable) row.findViewById(R.id.item_course_vertical_focus).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void teachersCoursesFiltersAndFollowingATeacher() {
        // Each test uses its own new user id, which appears as the token in the addresses checked
        // below.
        Screens.newUser("3101");
        CourseDetailActivity courses = openCourses();
        RecyclerView teachers = courses.findViewById(R.id.detail_horizontal_recycler);
        RecyclerView list = courses.findViewById(R.id.detail_vertical_recycler);
        assertEquals("小李女装买手", text(row(teachers, 0), R.id.item_course_detail_name_tv));
        assertEquals("女装春季选款直播回放", text(row(list, 0), R.id.item_course_vertical_desc));

        Screens.click(courses.findViewById(R.id.course_detail_center_type_ll));
        // Sort option 1 is 最热, which sends order=hot and puts 朋友圈营销图文课 first.
        pickFilter(1);
        assertEquals("最热", text(courses.getWindow().getDecorView(), R.id.course_detail_center_tv));
        await(() -> text(row(list, 0), R.id.item_course_vertical_desc).equals("朋友圈营销图文课"));
        assertTrue(asked("api/index.php?ac=course&ob=index", "order=hot"));

        View teacherRow = row(list, rowOf(list, "男装搭配公开课预告"));
        // Following from one row turns that row's button to "√ 关注" in the theme colour, while row
        // 0, a different course, keeps its white button.
        Screens.click(teacherRow.findViewById(R.id.item_course_vertical_focus));
        await(() -> ShadowToast.showedToast("关注成功"));
        assertEquals("√ 关注", text(teacherRow, R.id.item_course_vertical_focus));
        assertEquals(courses.getResources().getColor(R.color.themeColor), focusColor(teacherRow));
        assertEquals(courses.getResources().getColor(R.color.white), focusColor(row(list, 0)));

        Screens.click(courses.findViewById(R.id.course_detail_right_type_ll));
        // Option 2 of the right filter sends condition=follow, which leaves only the followed
        // teacher's course, and that row shows its start time.
        pickFilter(2);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("男装搭配公开课预告", text(row(list, 0), R.id.item_course_vertical_desc));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_course_vertical_time_tv).getVisibility());
        assertTrue(asked("api/index.php?ac=course&ob=index", "condition=follow"));

        // back to all: the row that showed the coming live's start time shows a text course, without it
        Screens.click(courses.findViewById(R.id.course_detail_right_type_ll));
        // Row 0 now holds a text course in what may be a reused view, so its time field must be
        // hidden again.
        pickFilter(0);
        await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("朋友圈营销图文课", text(row(list, 0), R.id.item_course_vertical_desc));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_course_vertical_time_tv).getVisibility());

        Screens.click(row(teachers, 2));
        // The third teacher in the horizontal list opens the buyer page for store 503.
        assertTrue(Screens.webUrl(courses).startsWith("https://ht.course-site.example/wap/index.php?ac=user&ob=buyer_detail&store_id=503&token=token-3101"));
    }

    @Test
    public void detailLikeCommentPraiseFollowAndShare() {
        Screens.newUser("3102");
        LiveDetailActivity detail = openDetail(openCourses(), 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("小李女装买手", text(screen, R.id.live_detail_name_tv));
        // The like count before the tap is read back so that the check below needs no fixed
        // number.
        int likes = Integer.parseInt(text(screen, R.id.item_course_detail_like_tv));

        Screens.click(detail.findViewById(R.id.detail_like_iv));
        await(() -> ShadowToast.showedToast("收藏成功"));
        assertEquals(String.valueOf(likes + 1), text(screen, R.id.item_course_detail_like_tv));

        RecyclerView comments = detail.findViewById(R.id.live_detail_recycler);
        // At least two comments must be loaded so that 讲得很实用 is among them for the praise step.
        await(() -> comments.getAdapter().getItemCount() >= 2);
        EditText input = detail.findViewById(R.id.live_detail_comment_content_et);
        input.setText("选款讲得清楚");
        // The keyboard's send action submits the comment without a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> ShadowToast.showedToast("评论成功"));
        assertEquals("选款讲得清楚", text(row(comments, 0), R.id.item_comment_content_tv));
        // The new comment shows at the top of the list and is also stored in the server's home
        // comments.
        assertTrue(server().db.getAsJsonObject("home").getAsJsonArray("comments").toString().contains("选款讲得清楚"));

        // Starts at -1, so an absent comment makes row fail; the last matching row wins.
        int praised = -1;
        for (int i = 0; i < comments.getAdapter().getItemCount(); i++) {
            if (text(row(comments, i), R.id.item_comment_content_tv).equals("讲得很实用")) {
                praised = i;
            }
        }
        View praisedRow = row(comments, praised);
        String before = text(praisedRow, R.id.item_comment_zan_count_tv);
        Screens.click(praisedRow.findViewById(R.id.item_comment_zan_ll));
        // The lambda needs an effectively final copy of the index, because praised is reassigned
        // in the loop.
        int p = praised;
        // The praise count of that row must rise by exactly one from the text read before the
        // click.
        await(() -> text(row(comments, p), R.id.item_comment_zan_count_tv).equals(String.valueOf(Integer.parseInt(before) + 1)));

        Screens.click(detail.findViewById(R.id.live_detail_focus_tv));
        await(() -> ShadowToast.showedToast("关注成功"));
        assertEquals("√ 关注", text(screen, R.id.live_detail_focus_tv));

        Screens.click(detail.findViewById(R.id.item_course_detail_share_tv));
        Screens.click(dialogText("微信好友"));
        // Sharing to 微信好友 is expected to end with the failure toast here.
        await(() -> ShadowToast.showedToast("分享失败,请稍后重试"));

        Screens.click(detail.findViewById(R.id.live_detail_teacher_main_tv));
        // The teacher's main-page link opens the buyer page for store 501 with this user's token.
        assertEquals("https://web.example/wap/index.php?ac=user&ob=buyer_detail&store_id=501&token=token-3102", Screens.webUrl(detail));
    }

    @Test
    public void subscribedCourseShowsItsTextAndPaysThroughAlipayWhichAnswersUnpaid() {
        Screens.newUser("3103");
        // Row 3 is the subscribed course, whose text body is shown in a WebView.
        LiveDetailActivity detail = openDetail(openCourses(), 3);
        View screen = detail.getWindow().getDecorView();
        // the order number comes before the bar can pay (a tap before it sends no order)
        await(() -> server().db.getAsJsonObject("live").get("subscribe_orders").toString().contains("\"3103\""));
        Screens.settle(300);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.live_detail_subscribe_ll).getVisibility());
        WebView web = detail.findViewById(R.id.content_web_view);
        // The body is handed to the WebView through loadDataWithBaseURL, whose data must include
        // 第一节.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("第一节"));

        Screens.click(detail.findViewById(R.id.live_detail_subscribe_buyer_tv));
        Screens.click(dialogText("支付宝支付"));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.payNow_tv));
        // With no result set beforehand, the pay task answers as cancelled, and the subscribe bar
        // stays shown.
        await(() -> ShadowToast.showedToast("支付取消"));
        assertTrue(asked("api/index.php?ac=store&ob=subscribe", "order_id=SUB"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.live_detail_subscribe_ll).getVisibility());
        assertTrue(texts(screen).contains("订阅买手"));

        // paid: once Alipay's notice has marked the order paid, the reloaded detail is open
        PayTask.setNextResultForTest("9000");
        Screens.click(detail.findViewById(R.id.live_detail_subscribe_buyer_tv));
        Screens.click(dialogText("支付宝支付"));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.payNow_tv));
        await(() -> ShadowToast.showedToast("支付成功"));
        Screens.settle(300);
        // The test marks this user's order paid in the store itself, in place of the notice that
        // would set it, so the refresh sees it paid.
        for (JsonElement order : server().db.getAsJsonObject("live").getAsJsonArray("subscribe_orders")) {
            if (order.getAsJsonObject().get("uid").getAsString().equals("3103")) {
                order.getAsJsonObject().addProperty("status", "1");
            }
        }
        ((TwinklingRefreshLayout) detail.findViewById(R.id.live_detail_refresh_layout)).startRefresh();
        // A refresh of a paid course must hide the subscribe bar.
        await(() -> detail.findViewById(R.id.live_detail_subscribe_ll).getVisibility() == View.GONE);
    }

    @Test
    public void closedCourseListAndDetailLeaveTheEventBus() {
        Screens.newUser("3105");
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = Screens.homeTab(m);
        Screens.click(home.getView().findViewById(R.id.course_list_llt));
        // Both screens are built by hand through ActivityController so the test can run them
        // through to destroy.
        ActivityController<CourseDetailActivity> list = Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(m[0]).getNextStartedActivity()).setup();
        Screens.click(row(list.get().findViewById(R.id.detail_vertical_recycler), 0));
        ActivityController<LiveDetailActivity> detail = Robolectric.buildActivity(LiveDetailActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        await(() -> text(detail.get().getWindow().getDecorView(), R.id.live_detail_title_tv).length() > 0);
        // The detail is torn down before the list it was opened from; after destroy, neither may
        // stay registered on the default EventBus.
        detail.pause().stop().destroy();
        list.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(detail.get()));
        assertFalse(EventBus.getDefault().isRegistered(list.get()));
    }

    @Test
    public void recordedVideoAndLiveStreamOpenTheirPlayersAndAComingLiveShowsItsTime() {
        Screens.newUser("3104");
        CourseDetailActivity courses = openCourses();
        LiveDetailActivity replay = openDetail(courses, 0);
        // Row 0 is a recorded replay, so the cover opens the plain video player with the live
        // panel hidden.
        Screens.click(replay.findViewById(R.id.live_detail_cover_fl));
        LiveVideoPlayActivity video = next(replay, LiveVideoPlayActivity.class);
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_player).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.live_play_rl).getVisibility());
        assertTrue(texts(video.findViewById(R.id.video_player)).contains("直播回放"));

        LiveDetailActivity live = openDetail(courses, 1);
        // The live course first asks for the play address of stream s802, and the cover is tapped
        // only after that reply has settled.
        await(() -> asked("api/index.php?ac=live&ob=live_pay_url", "stream_name=s802"));
        Screens.settle(300);
        Screens.click(live.findViewById(R.id.live_detail_cover_fl));
        LiveVideoPlayActivity player = next(live, LiveVideoPlayActivity.class);
        assertEquals(View.VISIBLE, player.findViewById(R.id.live_play_rl).getVisibility());
        assertEquals("王老师", text(player.getWindow().getDecorView(), R.id.live_play_nick_name));
        // The stream in this data has ended, so the player shows a dialog that dialogText finds by
        // its 直播已结束 text.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dialogText("直播已结束");

        LiveDetailActivity coming = openDetail(courses, 2);
        Screens.click(coming.findViewById(R.id.live_detail_cover_fl));
        // A course that has not started yet opens no activity from its cover.
        assertNull(shadowOf(coming).getNextStartedActivity());
        // The expected time is formatted with the same pattern in the default time zone, so the
        // check holds wherever the test runs.
        assertEquals("开播时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(4102444800000L)),
                text(coming.getWindow().getDecorView(), R.id.item_live_time_tv));
    }
}
