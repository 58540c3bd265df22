/*
 * Drives the circle and post screens under Robolectric against the server that
 * TestSupport.server() returns, and checks both what the screens show and which requests reach
 * that server. Each test builds its activity from an intent that carries the ids the screen reads.
 * It then waits with await until the reply has been applied, and only then asserts. The Screens
 * helpers read the request log (lastRequest), lay out and collect list rows (rows), and drag the
 * refresh layouts (pull): a drag up loads the next page and a drag down reloads the first. Tests
 * that change replies, likes or favourites log in a fresh user through newUser.
 */
package com.zalviren.huiti.train;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.train.ui.CircleDetailActivity;
import com.zalviren.huiti.module.train.ui.CommunityDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.press;
import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.train.Screens.addRow;
import static com.zalviren.huiti.train.Screens.lastRequest;
import static com.zalviren.huiti.train.Screens.next;
import static com.zalviren.huiti.TestSupport.offline;
import static com.zalviren.huiti.train.Screens.pull;
import static com.zalviren.huiti.train.Screens.rows;
import static com.zalviren.huiti.train.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** A circle's posts, and a post with its pictures, replies, likes and favourite. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    /**
     * The first page holds 10 posts and page 2 adds 2 more, for 12 rows. The drag down then brings
     * the list back to the 10 rows of page 1.
     */
    @Test
    public void circlePostsRefreshAndLoadMoreAndOpenAPost() {
        server();
        Intent intent = new Intent().putExtra("circle_id", "10").putExtra("circle_name", "跑步");
        CircleDetailActivity screen = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.circle_detail_recycler);
        // The list fills only after the theme_list reply arrives, so the count is awaited rather
        // than read at once.
        await(() -> list.getAdapter().getItemCount() == 10);
        // The intent's circle_id extra is sent as the c_id parameter.
        assertTrue(lastRequest("act=circle&op=theme_list").contains("c_id=10"));
        assertEquals("#今天的日落#", text(rows(list).get(0), R.id.item_community_title));

        ViewGroup refresh = screen.findViewById(R.id.circle_detail_refresh_layout);
        // a load-more that fails leaves page 2 for the next one
        ShadowToast.reset();
        // offline wraps the first load-more, so it fails and only a toast follows.
        // ShadowToast.reset just before makes that toast the only one await can see.
        offline(() -> pull(refresh, -400));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The retry after the failure must still ask for page=2, which shows the failed attempt
        // did not move the page on.
        pull(refresh, -400);
        await(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(lastRequest("act=circle&op=theme_list").contains("page=2"));
        assertEquals("#晨跑打卡#", text(rows(list).get(11), R.id.item_community_title));

        // A positive dy drags down from y=100 to 500, so this is a refresh: it must request page=1
        // and replace the 12 rows with 10 rather than add to them.
        pull(refresh, 400);
        await(() -> lastRequest("act=circle&op=theme_list").contains("page=1") && list.getAdapter().getItemCount() == 10);

        // Row 1 is the second post. Its theme_id 511 comes from the server data, while circle_id
        // is passed through from this screen's own intent.
        rows(list).get(1).performClick();
        Intent post = next(screen);
        assertEquals(CommunityDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("511", post.getStringExtra("theme_id"));
        assertEquals("10", post.getStringExtra("circle_id"));
    }

    /**
     * Seeds post 9101 and 11 replies so the counts below are exact. It then checks that replies
     * are paged 10 at a time, newest first, and that a reply and a favourite are kept on the
     * server.
     */
    @Test
    public void postShowsPicturesAndPagedRepliesAndTakesReplyLikeAndFavourite() {
        addRow("themes", "theme_id", "9101", "circle_id", "13", "member_id", "2004",
                "theme_name", "海边", "theme_content", "看日出", "imgurl", "http://a.example/1.jpg,http://a.example/2.jpg");
        // Reply i gets addtime 1745000000 + i, so 回复10 is the newest and 回复0 the oldest.
        for (int i = 0; i < 11; i++) {
            addRow("replies", "theme_id", "9101", "member_id", "2002", "reply_content", "回复" + i,
                    "reply_addtime", String.valueOf(1745000000 + i));
        }
        // A user of its own keeps the like and favourite set here out of other tests' users.
        Screens.newUser("3101");
        Intent intent = new Intent().putExtra("theme_id", "9101").putExtra("circle_id", "13");
        CommunityDetailActivity screen = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        RecyclerView replies = screen.findViewById(R.id.community_detail_comment_recycler);
        // The send bar and the first reply page are awaited together, so both the post and its
        // replies have loaded.
        await(() -> screen.findViewById(R.id.send_layout).getVisibility() == View.VISIBLE
                && replies.getAdapter().getItemCount() == 10);
        assertEquals("小雨", text(screen.getWindow().getDecorView(), R.id.detail_name));
        assertEquals("#海边#", text(screen.getWindow().getDecorView(), R.id.detail_title));
        // The count shows all 11 replies although only 10 are listed, so it follows the total
        // rather than the rows shown.
        assertEquals("11", text(screen.getWindow().getDecorView(), R.id.community_detail_comment_count_tv));
        assertEquals("0", text(screen.getWindow().getDecorView(), R.id.community_detail_like_count_tv));
        // The two comma-separated URLs in imgurl become two picture rows.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.detail_image_recycler)).getAdapter().getItemCount());
        assertEquals("回复10", text(rows(replies).get(0), R.id.item_comment_content));

        // The drag up loads the second reply page, which holds only the oldest reply.
        pull(screen.findViewById(R.id.community_detail_refresh_layout), -400);
        await(() -> replies.getAdapter().getItemCount() == 11);
        assertEquals("回复0", text(rows(replies).get(10), R.id.item_comment_content));

        // an empty reply is refused without a request
        int requests = server().log.size();
        // Sending with an empty field must only show a toast. Idling the main looper lets that
        // toast be posted before it is read.
        screen.findViewById(R.id.community_detail_send_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The log size taken just before the click is unchanged, so no add_reply request went out.
        assertEquals(requests, server().log.size());

        ((EditText) screen.findViewById(R.id.community_detail_comment_edt)).setText("我也想去");
        // After a successful send the new reply sits at the top, the earlier rows stay below it,
        // and the count goes from 11 to 12.
        screen.findViewById(R.id.community_detail_send_tv).performClick();
        await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lastRequest("act=circle&op=add_reply").contains("reply_content=我也想去"));
        List<View> shown = rows(replies);
        assertEquals(12, shown.size());
        assertEquals("我也想去", text(shown.get(0), R.id.item_comment_content));
        assertEquals("回复10", text(shown.get(1), R.id.item_comment_content));
        assertEquals("12", text(screen.getWindow().getDecorView(), R.id.community_detail_comment_count_tv));

        TextView likes = screen.findViewById(R.id.community_detail_like_count_tv);
        // The first tap likes (count 1) and the second unlikes (count 0). The unlike goes to the
        // course collection route with action=2.
        screen.findViewById(R.id.community_detail_like_ll).performClick();
        await(() -> "1".contentEquals(likes.getText()));
        screen.findViewById(R.id.community_detail_like_ll).performClick();
        await(() -> "0".contentEquals(likes.getText()));
        assertTrue(lastRequest("api/index.php?ac=course&ob=collection").contains("action=2"));

        TextView favourite = screen.findViewById(R.id.community_detail_favourite_tv);
        favourite.performClick();
        await(() -> "已收藏".contentEquals(favourite.getText()));

        // the server kept the reply and the favourite: the post opened again shows them
        CommunityDetailActivity again = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        // A second screen built from the same intent loads afresh, so the count of 12 and the
        // favourite label prove both were stored on the server and not only shown.
        await(() -> again.findViewById(R.id.send_layout).getVisibility() == View.VISIBLE);
        assertEquals("12", text(again.getWindow().getDecorView(), R.id.community_detail_comment_count_tv));
        assertEquals("已收藏", text(again.getWindow().getDecorView(), R.id.community_detail_favourite_tv));
    }

    /**
     * No row with theme_id 9199 is seeded, so loading gives the not-found toast, and the like and
     * favourite taps must change nothing.
     */
    @Test
    public void aPostThatIsGoneTakesNoLikeOrFavourite() {
        Screens.newUser("3102");
        Intent intent = new Intent().putExtra("theme_id", "9199").putExtra("circle_id", "13");
        CommunityDetailActivity screen = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        await(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));
        press(screen.findViewById(R.id.community_detail_like_ll));
        press(screen.findViewById(R.id.community_detail_favourite_tv));
        shadowOf(getMainLooper()).idle();
        assertEquals("收藏", text(screen.getWindow().getDecorView(), R.id.community_detail_favourite_tv));
        // getLatestDialog must return a dialog here or the call fails. That dialog must be closed
        // once the taps are handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aReplyWithoutLoginIsRefused() {
        server();
        // Clearing the stored user key makes the screen run logged out. Theme 601 comes from the
        // server data, not from a seeded row.
        com.zalviren.huiti.helper.UserHelper.clearUserKey();
        Intent intent = new Intent().putExtra("theme_id", "601").putExtra("circle_id", "11");
        CommunityDetailActivity screen = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        await(() -> screen.findViewById(R.id.send_layout).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.community_detail_comment_edt)).setText("好看");
        int requests = server().log.size();
        // With text entered but no login, send must show the login toast and leave the request log
        // as it was.
        screen.findViewById(R.id.community_detail_send_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server().log.size());
    }
}
