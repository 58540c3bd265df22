package com.zalviren.huiti.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.bean.ChatSession;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.mine.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.login.LoginTest.click;
import static com.zalviren.huiti.login.LoginTest.meRow;
import static com.zalviren.huiti.login.LoginTest.openMeTab;
import static com.zalviren.huiti.login.LoginTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logOutClearsTokensUserAndChatsAndReturnsToMainLoggedOut() {
        TestSupport.loginAs("1002");
        // A stored chat session lets the test see that logout clears sessions.
        ChatSession session = new ChatSession();
        session.setSessionId("u1001");
        session.save();
        assertEquals(1, ChatSession.getAll().size());
        ChatHelper.login("u1002", "c1002");
        // Chat login is asynchronous, and logout needs it finished so that chat logout can be
        // checked.
        await(() -> EMClient.getInstance().isLoggedInBefore());

        MainActivity main = openMeTab();
        press(meRow(main, R.id.mine_setting_tv));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        click(setting, R.id.setting_login_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("您已经退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserHelper.getCurrentToken());
        assertNull(UserHelper.getShopToken());
        assertNull(UserHelper.getUserInfo());
        // Sessions are cleared asynchronously, while the other state is already gone at this
        // point.
        await(() -> ChatSession.getAll().isEmpty());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        // Both screens close and a new MainActivity is started.
        assertTrue(main.isFinishing() && setting.isFinishing());
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity again = openMeTab();
        // A new MainActivity shows the logged-out label in the name field.
        assertEquals("登录/注册", ((TextView) meRow(again, R.id.mine_user_name_tv)).getText().toString());
    }
}
