package com.zalviren.huiti.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.home.ui.HomeFragment;
import com.zalviren.huiti.module.home.ui.MessageActivity;
import com.zalviren.huiti.module.home.ui.MessageDetailActivity;
import com.zalviren.huiti.module.home.ui.SystemMessageActivity;
import com.zalviren.huiti.module.main.MainActivity;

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

    @Test
    public void systemAndOrderMessagesOpenTheirListsAndDetail() {
        TestSupport.loginAs("1001");
        MainActivity[] m = new MainActivity[1];
        HomeFragment home = Screens.homeTab(m);
        MessageActivity messages = Screens.openFromHome(m[0], home, R.id.home_message_img, MessageActivity.class);
        RecyclerView sessions = messages.findViewById(R.id.message_recycler);
        assertEquals("系统消息", text(row(sessions, 0), R.id.item_message_title));
        assertEquals("订单消息", text(row(sessions, 1), R.id.item_message_title));

        Screens.click(row(sessions, 0).findViewById(R.id.item_message_rl));
        SystemMessageActivity system = next(messages, SystemMessageActivity.class);
        RecyclerView list = system.findViewById(R.id.system_message_recycler);
        View first = row(list, 0);
        assertEquals("欢迎使用买手平台，完善资料可获得更多推荐", text(first, R.id.item_system_message_title));
        assertTrue(Screens.asked("api/index.php?ac=notice&ob=index", "type=system"));

        Screens.click(first);
        MessageDetailActivity detail = next(system, MessageDetailActivity.class);
        assertEquals("欢迎使用买手平台，完善资料可获得更多推荐", text(detail.getWindow().getDecorView(), R.id.message_detail_content));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.message_detail_time).length() > 0);

        Screens.click(row(sessions, 1).findViewById(R.id.item_message_rl));
        SystemMessageActivity order = next(messages, SystemMessageActivity.class);
        RecyclerView orders = order.findViewById(R.id.system_message_recycler);
        assertEquals("您的订单 T5001 已提交，等待买手接单", text(row(orders, 0), R.id.item_system_message_title));
        await(() -> orders.getAdapter().getItemCount() == 1);
    }
}
