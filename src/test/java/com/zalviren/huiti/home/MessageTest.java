/*
 * Robolectric tests of the message screen opened from the home tab's message icon. The first test
 * walks the system and order message lists down to a detail screen. The second test stores chat
 * sessions through the session helper, deletes one row and checks that each remaining row shows
 * its own preview and unread count. openMessages builds MainActivity through Screens.homeTab and
 * returns the MessageActivity that the icon starts; the second test saves its sessions before
 * calling it.
 */
package com.zalviren.huiti.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.module.chat.bean.ChatSession;
import com.zalviren.huiti.module.home.ui.HomeFragment;
import com.zalviren.huiti.module.home.ui.MessageActivity;
import com.zalviren.huiti.module.home.ui.MessageDetailActivity;
import com.zalviren.huiti.module.home.ui.SystemMessageActivity;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalviren.huiti.home.Screens.await;
import static com.zalviren.huiti.home.Screens.next;
import static com.zalviren.huiti.home.Screens.row;
import static com.zalviren.huiti.home.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /** The message sessions, opened from the home tab's message icon. */
    private static MessageActivity openMessages() {
        // homeTab fills this one-element array with the activity it builds.
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = Screens.homeTab(m);
        return Screens.openFromHome(m[0], home, R.id.home_message_img, MessageActivity.class);
    }

    /**
     * Rows 0 and 1 of the session list are the system and order entries, ahead of any chat.
     */
    @Test
    public void systemAndOrderMessagesOpenTheirListsAndDetail() {
        TestSupport.loginAs("1001");
        MessageActivity messages = openMessages();
        RecyclerView sessions = messages.findViewById(R.id.message_recycler);
        assertEquals("系统消息", text(row(sessions, 0), R.id.item_message_title));
        assertEquals("订单消息", text(row(sessions, 1), R.id.item_message_title));

        Screens.click(row(sessions, 0).findViewById(R.id.item_message_rl));
        SystemMessageActivity system = next(messages, SystemMessageActivity.class);
        RecyclerView list = system.findViewById(R.id.system_message_recycler);
        View first = row(list, 0);
        assertEquals("欢迎使用买手平台，完善资料可获得更多推荐", text(first, R.id.item_system_message_title));
        // The system list is requested from the notice route with type=system.
        assertTrue(Screens.asked("api/index.php?ac=notice&ob=index", "type=system"));

        Screens.click(first);
        MessageDetailActivity detail = next(system, MessageDetailActivity.class);
        assertEquals("欢迎使用买手平台，完善资料可获得更多推荐", text(detail.getWindow().getDecorView(), R.id.message_detail_content));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.message_detail_time).length() > 0);

        // The session list still belongs to the first message screen, so the order entry is tapped
        // there and the next Intent is read from that screen again.
        Screens.click(row(sessions, 1).findViewById(R.id.item_message_rl));
        SystemMessageActivity order = next(messages, SystemMessageActivity.class);
        RecyclerView orders = order.findViewById(R.id.system_message_recycler);
        assertEquals("您的订单 T5001 已提交，等待买手接单", text(row(orders, 0), R.id.item_system_message_title));
        // Exactly one order message is expected.
        await(() -> orders.getAdapter().getItemCount() == 1);
    }

    /** A chat session stored as a received message leaves it; no message when type is null. */
    private static void session(String id, long time, int unread, Integer type, String content) {
        // The uid drops the first character of the id, so u1002 gives 1002.
        ChatSession s = new ChatSession();
        s.setSessionId(id);
        s.setUid(id.substring(1));
        s.setName("用户" + id);
        s.setCreateTime(time);
        s.setNotReadCount(unread);
        // With a null type no last message is stored, which gives a session with no preview, like
        // u1007 below.
        if (type != null) {
            ChatMessage m = new ChatMessage();
            m.setType(type);
            m.setUid(id.substring(1));
            m.setContent(content);
            // The last message is kept as its JSON text.
            s.setLastMessage(GsonUtils.serializedToJson(m));
        }
        s.save();
    }

    /**
     * The sessions are saved with falling times, so they list newest first after the two fixed
     * rows: u1002 at row 2 down to u1007 at row 7, eight rows in all.
     */
    @Test
    public void afterADeleteEachRowShowsOnlyItsOwnPreviewAndUnreadCount() {
        TestSupport.loginAs("1001");
        session("u1002", 6000, 1, 1, "早上好");
        session("u1003", 5000, 2, 1, "这款有货吗");
        session("u1004", 4000, 1, 3, "goods:901");
        session("u1005", 3000, 0, 1, "好的");
        session("u1006", 2000, 0, 1, "在吗");
        session("u1007", 1000, 0, null, null);
        MessageActivity messages = openMessages();
        RecyclerView sessions = messages.findViewById(R.id.message_recycler);
        // Row 6 before the delete is u1006, the fifth session saved.
        assertEquals("在吗", text(row(sessions, 6), R.id.item_message_content));
        assertEquals("早上好", text(row(sessions, 2), R.id.item_message_content));

        // Deleting row 2 removes u1002, so each later session moves up one row: u1003 to row 2 and
        // u1007 to row 6, and the count falls from 8 to 7.
        Screens.click(row(sessions, 2).findViewById(R.id.item_delete_btn));
        await(() -> sessions.getAdapter().getItemCount() == 7);
        for (int i = 0; i < 2; i++) {
            assertEquals(View.GONE, row(sessions, i).findViewById(R.id.item_chat_message_un_read_count_tv).getVisibility());
        }
        assertEquals("用户u1003", text(row(sessions, 2), R.id.item_message_title));
        assertEquals("这款有货吗", text(row(sessions, 2), R.id.item_message_content));
        // u1003 was saved with 2 unread.
        assertEquals("2", text(row(sessions, 2), R.id.item_chat_message_un_read_count_tv));
        // a goods message and a chat never written in show no preview, not another chat's
        assertEquals("用户u1004", text(row(sessions, 3), R.id.item_message_title));
        // u1004's last message has type 3 with a goods reference, and its preview must stay empty
        // instead of showing a neighbour's text.
        assertEquals("", text(row(sessions, 3), R.id.item_message_content));
        assertEquals("用户u1007", text(row(sessions, 6), R.id.item_message_title));
        assertEquals("", text(row(sessions, 6), R.id.item_message_content));
    }
}
