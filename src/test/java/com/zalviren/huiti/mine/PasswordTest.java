/*
 * Checks the two password screens reached from settings. The login password is changed with an SMS
 * code and then used to log in, each missing or mismatched field is refused with its own toast,
 * and the pay password form checks its fields. Each test creates its own user by phone number with
 * newUser and opens the screen through openFromSettings. It then fills fields with type and reads
 * each outcome from the latest toast.
 */
package com.zalviren.huiti.mine;

import android.content.Intent;

import com.zalviren.huiti.R;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.login.LoginActivity;
import com.zalviren.huiti.module.mine.ui.ModifyPasswordActivity;
import com.zalviren.huiti.module.mine.ui.ModifyPayPwdActivity;
import com.zalviren.huiti.module.mine.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.mine.MineTest.click;
import static com.zalviren.huiti.mine.MineTest.getCode;
import static com.zalviren.huiti.mine.MineTest.newUser;
import static com.zalviren.huiti.mine.MineTest.text;
import static com.zalviren.huiti.mine.MineTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The login password and the pay password, from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Builds the settings screen, clicks the given row and asserts that the started intent targets
     * cls before building that activity from the same intent. If the row opens another screen, the
     * test fails here rather than later.
     */
    private static <T extends android.app.Activity> T openFromSettings(int row, Class<T> cls) {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, row);
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void newPasswordThenLogsIn() {
        newUser("13733330001");
        ModifyPasswordActivity modify = openFromSettings(R.id.setting_modify_pwd_tv, ModifyPasswordActivity.class);
        type(modify, R.id.phone_et, "13733330001");
        getCode(modify, "13733330001");
        type(modify, R.id.password_et, "pass-2");
        type(modify, R.id.confirmPwd_et, "pass-2");
        click(modify, R.id.confirm_btn);
        // The change completes asynchronously, so await polls until the activity is finishing
        // before the toast is read.
        await(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The stored user key is cleared before the login screen is used, so the uid checked after
        // login comes from this login with the new password.
        UserHelper.clearUserKey();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account_et, "13733330001");
        type(login, R.id.password_et, "pass-2");
        click(login, R.id.login_btn);
        await(login::isFinishing);
        assertEquals("333330001", UserHelper.getUserInfo().getUid());
    }

    @Test
    public void passwordChangeRefusesMissingFieldsAndAWrongCode() {
        newUser("13733330002");
        ModifyPasswordActivity modify = openFromSettings(R.id.setting_modify_pwd_tv, ModifyPasswordActivity.class);
        // Each click gives exactly one toast, in a fixed order of checks. A seven-digit phone
        // fails first, then an empty password, then a mismatched confirmation, then a missing
        // code, and each is fixed before the next click.
        type(modify, R.id.phone_et, "1373333");
        click(modify, R.id.confirm_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.phone_et, "13733330002");
        click(modify, R.id.confirm_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.password_et, "pass-3");
        type(modify, R.id.confirmPwd_et, "pass-4");
        click(modify, R.id.confirm_btn);
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.confirmPwd_et, "pass-3");
        click(modify, R.id.confirm_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        getCode(modify, "13733330002");
        // Putting a 1 before the received code makes it one digit longer, so it can never equal
        // the code the server sent.
        type(modify, R.id.code_et, "1" + text(modify, R.id.code_et));
        click(modify, R.id.confirm_btn);
        // Only the server reports the wrong code, so the toast is awaited rather than asserted at
        // once, and the screen must stay open.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void payPasswordChecksBothFieldsMatch() {
        newUser("13733330003");
        ModifyPayPwdActivity pay = openFromSettings(R.id.setting_modify_pay_pwd_tv, ModifyPayPwdActivity.class);
        click(pay, R.id.confirm_btn);
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.pay_pwd_et, "123456");
        click(pay, R.id.confirm_btn);
        assertEquals("请输入支付确认密码", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.pay_pwd_ensure_et, "123457");
        click(pay, R.id.confirm_btn);
        assertEquals("支付密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
        // Each of the three field errors gives a toast. Once both fields match, the toast count
        // must not rise and the screen must stay open.
        int toasts = ShadowToast.shownToastCount();
        type(pay, R.id.pay_pwd_ensure_et, "123456");
        click(pay, R.id.confirm_btn);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(pay.isFinishing());
    }
}
