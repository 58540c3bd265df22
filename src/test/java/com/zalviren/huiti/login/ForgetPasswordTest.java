package com.zalviren.huiti.login;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.login.ForgetPasswordActivity;
import com.zalviren.huiti.module.login.LoginActivity;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /** A user of its own, so that changing the password touches no other test's user. */
    private static String newUser(String phone) {
        // deepCopy gives the new user every field of 1001 without changing 1001's own row.
        JsonObject u = server().where("users", "uid", "1001").get(0).deepCopy();
        // The uid is "19" followed by the phone from index 7, so "13711110001" gives "190001", as
        // the final assert expects.
        u.addProperty("uid", "19" + phone.substring(7));
        u.addProperty("username", "找回" + phone);
        u.addProperty("phone", phone);
        u.addProperty("password", "old-pass");
        u.addProperty("token", "");
        // Rows go into the shared server table, which is why each test passes its own phone and
        // gets its own uid.
        server().table("users").add(u);
        return phone;
    }

    private static LoginActivity tryLogin(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account_et, account);
        type(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        return login;
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        String phone = newUser("13711110001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgetPassword_tv);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();

        type(forget, R.id.phone_et, phone);
        getCode(forget, R.id.getCode_tv, R.id.code_et, phone);
        type(forget, R.id.password_et, "new-pass");
        type(forget, R.id.confirmPwd_et, "new-pass");
        click(forget, R.id.confirm_btn);
        // The reset request is asynchronous, and the screen only closes once it succeeds.
        await(forget::isFinishing);
        assertEquals("密码找回成功", ShadowToast.getTextOfLatestToast());

        LoginActivity old = tryLogin(phone, "old-pass");
        await(() -> "密码错误".equals(LoginTest.message()));
        assertFalse(old.isFinishing());
        // A refused login must store no token.
        assertNull(UserHelper.getCurrentToken());

        LoginActivity ok = tryLogin(phone, "new-pass");
        await(ok::isFinishing);
        assertEquals("190001", UserHelper.getUserInfo().getUid());
    }

    @Test
    public void wrongCodeOrUnknownPhoneLeavesThePasswordAsItWas() {
        String phone = newUser("13711110002");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.phone_et, phone);
        getCode(forget, R.id.getCode_tv, R.id.code_et, phone);
        type(forget, R.id.password_et, "new-pass");
        // A mismatch is caught on the screen and the toast is checked at once, without waiting for
        // any request.
        type(forget, R.id.confirmPwd_et, "new-pas");
        click(forget, R.id.confirm_btn);
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.confirmPwd_et, "new-pass");
        // Picks a code that is surely different from the one the server sent.
        type(forget, R.id.code_et, server().smsCode(phone).equals("111111") ? "222222" : "111111");
        click(forget, R.id.confirm_btn);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The code field still holds the wrong code from above.
        type(forget, R.id.phone_et, "13711119999");
        click(forget, R.id.confirm_btn);
        await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // After all three refused attempts the stored password is still the old one.
        assertEquals("old-pass", server().where("users", "phone", phone).get(0).get("password").getAsString());
    }
}
