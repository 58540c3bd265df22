package com.zalviren.huiti.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.ChatManager.EasemobManager;
import com.zalviren.huiti.module.login.LoginActivity;
import com.zalviren.huiti.module.login.PhoneLoginActivity;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.mine.ui.MineFragment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Password login and SMS login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // Goes through press so that the click lands after any earlier click's debounce.
        press(a.findViewById(id));
    }

    /**
     * Clicks as a user would: after ButterKnife's debounce of an earlier click (whose release may
     * have been posted in a test before) is over.
     */
    static void press(View v) {
        TestSupport.press(v);
    }

    /** MainActivity with the Me tab (the last) shown. */
    static MainActivity openMeTab() {
        // Called for its effect alone, before the activity is built.
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tab_group);
        // The Me tab has to stay the group's last child.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** A view of the Me page. */
    static View meRow(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                // getView is null until the fragment is created, which is why openMeTab idles the
                // looper.
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no Me page");
    }

    /** Asks for an SMS code on the screen and types the one the server made into the code field. */
    static void getCode(Activity a, int getCodeId, int codeId, String phone) {
        // The previous code is recorded so that a code left from an earlier request is not taken
        // as the new one.
        String before = server().smsCode(phone);
        // The button is disabled while a sent code is pending, so a second request from the same
        // screen fails here.
        assertTrue(a.findViewById(getCodeId).isEnabled());
        click(a, getCodeId);
        await(() -> server().smsCode(phone) != null && !server().smsCode(phone).equals(before)
                && "验证码已发送，请查收".equals(ShadowToast.getTextOfLatestToast()));
        type(a, codeId, server().smsCode(phone));
    }

    @Test
    public void passwordLoginSavesTheUserLogsInToChatAndOpensMain() {
        MainActivity main = openMeTab();
        press(meRow(main, R.id.mine_avatar));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Login stays disabled until both account and password are filled.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.account_et, "13800000001");
        type(login, R.id.password_et, "123456");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        click(login, R.id.login_btn);

        await(() -> login.isFinishing());
        // the password goes to the server over TLS
        assertTrue(ShadowLog.getLogsForTag("okhttp:").stream().anyMatch(l -> l.msg.equals("requestUrl= https://main.service.example/api/index.php?ac=user&ob=login")));
        assertEquals("token-1001", UserHelper.getCurrentToken());
        assertEquals("shop-1001", UserHelper.getShopToken());
        assertEquals("1001", UserHelper.getUserInfo().getUid());
        assertEquals("小王", UserHelper.getUserInfo().getUsername());
        assertEquals("u1001", ChatHelper.getUserInfo().getChat_id());
        // Chat login finishes asynchronously after the screen closes.
        await(EasemobManager.INSTANCE::isLogin);
        // The old MainActivity is closed, and a new one is started by login.
        assertTrue(main.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrUnknownUserIsRefusedWithTheServersMessage() {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Login also accepts the username as account.
        type(login, R.id.account_et, "小王");
        type(login, R.id.password_et, "654321");
        click(login, R.id.login_btn);
        // Waits for a support AlertDialog in particular, so that a dialog left from setup is not
        // read.
        await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("密码错误", message());
        assertFalse(login.isFinishing());
        assertNull(UserHelper.getCurrentToken());

        // The password field still holds the wrong password.
        type(login, R.id.account_et, "13899999999");
        click(login, R.id.login_btn);
        await(() -> "用户不存在".equals(message()));
        assertNull(UserHelper.getCurrentToken());
    }

    static String message() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Null-safe, so await can poll it before a dialog exists.
        TextView tv = d == null ? null : d.findViewById(android.R.id.message);
        return tv == null ? null : tv.getText().toString();
    }

    @Test
    public void smsLoginWithTheCodeTheServerSent() {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.phone_login_tv);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), intent.getComponent().getClassName());
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();

        type(phone, R.id.phone_login_phone_et, "13800000002");
        getCode(phone, R.id.phone_login_get_code_tv, R.id.phone_login_code_et, "13800000002");
        // After a code is sent the button stays disabled.
        assertFalse(phone.findViewById(R.id.phone_login_get_code_tv).isEnabled());
        click(phone, R.id.phone_login_submit_btn);

        await(() -> phone.isFinishing());
        assertEquals("token-1002", UserHelper.getCurrentToken());
        // User 1002 is stored with type 2.
        assertEquals(2, UserHelper.getUserInfo().getType());
        assertEquals(MainActivity.class.getName(),
                shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsLoginRefusesAWrongCodeABadNumberAndAnUnknownNumber() {
        server();
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // Seven digits are refused on the screen before any request, so no wait is needed.
        type(phone, R.id.phone_login_phone_et, "1380000");
        click(phone, R.id.phone_login_get_code_tv);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(phone, R.id.phone_login_phone_et, "13800000001");
        getCode(phone, R.id.phone_login_get_code_tv, R.id.phone_login_code_et, "13800000001");
        String wrong = server().smsCode("13800000001").equals("111111") ? "222222" : "111111";
        type(phone, R.id.phone_login_code_et, wrong);
        click(phone, R.id.phone_login_submit_btn);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserHelper.getCurrentToken());

        // The code field still holds the wrong code.
        type(phone, R.id.phone_login_phone_et, "13877776666");
        click(phone, R.id.phone_login_submit_btn);
        await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());
    }
}
