/*
 * Tests the WeChat sign-in paths of the login screen without going through the WeChat SDK. signIn
 * feeds an openid straight into the screen's share-login callback, waits until the screen starts
 * its next activity and returns that intent. An openid the server does not know leads to the
 * bind-type screen, where the user either binds an existing phone account by SMS or registers a
 * new one. Either way, a second signIn with the same openid lands on MainActivity, showing the
 * openid was linked.
 */
package com.zalviren.huiti.login;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.helper.ShareSdkLoginApi;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.login.BindTypeSelectActivity;
import com.zalviren.huiti.module.login.BindUserActivity;
import com.zalviren.huiti.module.login.LoginActivity;
import com.zalviren.huiti.module.login.RegisterActivity;
import com.zalviren.huiti.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.login.LoginTest.click;
import static com.zalviren.huiti.login.LoginTest.getCode;
import static com.zalviren.huiti.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    /** The WeChat sign-in coming back with this openid, as the platform would call it. */
    private static Intent signIn(LoginActivity login, String openid) {
        login.onShareLoginCallBack(510, "Wechat", new ShareSdkLoginApi.ShareLoginBean(openid));
        // The next screen starts after the server replies. peek waits without consuming the
        // intent, and get then takes it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void withoutTheWechatAppTheSignInFails() {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.wechat_login_iv);
        await(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed authorization leaves no token stored.
        assertNull(UserHelper.getCurrentToken());
    }

    @Test
    public void unknownOpenidBindsAnAccountBySmsThenLogsInDirectly() {
        // A deep copy of user 1001 becomes user 1801 with its own phone and an empty token, so
        // 1001's row stays as it was. Fields not overwritten, such as the chat account checked
        // below, stay 1001's.
        JsonObject u = server().where("users", "uid", "1001").get(0).deepCopy();
        u.addProperty("uid", "1801");
        u.addProperty("phone", "13533330001");
        u.addProperty("token", "");
        server().table("users").add(u);
        // nanoTime keeps the openid unlinked to any account from an earlier test.
        String openid = "wx-bind-" + System.nanoTime();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent select = signIn(login, openid);
        assertEquals("请绑定手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(BindTypeSelectActivity.class.getName(), select.getComponent().getClassName());
        BindTypeSelectActivity type = Robolectric.buildActivity(BindTypeSelectActivity.class, select).setup().get();
        click(type, R.id.bind_type_bind_tv);
        Intent bindIntent = shadowOf(type).getNextStartedActivity();
        // The openid travels to the bind screen as an extra, so the binding can attach it.
        assertEquals(openid, bindIntent.getStringExtra("openid"));
        BindUserActivity bind = Robolectric.buildActivity(BindUserActivity.class, bindIntent).setup().get();

        type(bind, R.id.phone_et, "13533330001");
        getCode(bind, R.id.getCode_tv, R.id.code_et, "13533330001");
        click(bind, R.id.confirm_btn);
        await(bind::isFinishing);
        assertEquals("1801", UserHelper.getUserInfo().getUid());
        assertEquals("u1001", ChatHelper.getUserInfo().getChat_id());
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        // Clearing the stored user makes the second sign-in rely on the openid alone.
        UserHelper.clearUserKey();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), signIn(again, openid).getComponent().getClassName());
        assertEquals("1801", UserHelper.getUserInfo().getUid());
    }

    @Test
    public void unknownOpenidRegistersANewAccountThatTheOpenidThenLogsInto() {
        String openid = "wx-reg-" + System.nanoTime();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BindTypeSelectActivity type = Robolectric.buildActivity(BindTypeSelectActivity.class, signIn(login, openid)).setup().get();
        click(type, R.id.bind_type_register_tv);
        Intent regIntent = shadowOf(type).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), regIntent.getComponent().getClassName());
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, regIntent).setup().get();
        RegisterTest.fill(reg, "13533330002", "pass-wx");
        click(reg, R.id.confirm_btn);
        await(reg::isFinishing);
        // Without switching to buyer mode, the new account is stored as type 1.
        assertEquals(1, server().where("users", "phone", "13533330002").get(0).get("type").getAsInt());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), signIn(again, openid).getComponent().getClassName());
        // The account signed into is the one just registered, whose username is its phone.
        assertEquals("13533330002", UserHelper.getUserInfo().getUsername());
    }
}
