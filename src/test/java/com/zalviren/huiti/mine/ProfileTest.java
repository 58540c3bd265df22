/*
 * Covers the personal info screen opened from settings and the edits it leads to. A nickname is
 * saved on the fake server and shown on the me tab, an area is picked from the address picker, and
 * a phone is changed with an SMS code sent to the new number, along with the refusals of that
 * change. The JsonObject that newUser returns reflects the server's stored user, and the asserts
 * made on it after each change rely on that. openPersonalInfo builds a fresh screen on each call,
 * so values can be read again after an edit.
 */
package com.zalviren.huiti.mine;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.mine.ui.ModifyNickNameActivity;
import com.zalviren.huiti.module.mine.ui.ModifyPhoneActivity;
import com.zalviren.huiti.module.mine.ui.PersonalInfoActivity;
import com.zalviren.huiti.module.mine.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.mine.MineTest.click;
import static com.zalviren.huiti.mine.MineTest.getCode;
import static com.zalviren.huiti.mine.MineTest.newUser;
import static com.zalviren.huiti.mine.MineTest.openMeTab;
import static com.zalviren.huiti.mine.MineTest.rowText;
import static com.zalviren.huiti.mine.MineTest.text;
import static com.zalviren.huiti.mine.MineTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info, and the nickname and phone changes it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Each call builds a new SettingActivity, then a new PersonalInfoActivity from the intent its
     * info row starts, so the values shown are read afresh.
     */
    private static PersonalInfoActivity openPersonalInfo() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.setting_my_info_tv);
        Intent intent = shadowOf(setting).getNextStartedActivity();
        return Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
    }

    @Test
    public void nicknameIsSavedOnTheServerAndShownOnTheMePage() {
        JsonObject user = newUser("13722220001");
        // The me tab is opened before the change, so the test can later check that it updates
        // without being rebuilt.
        MainActivity main = openMeTab();
        PersonalInfoActivity info = openPersonalInfo();
        assertEquals("用户0001", text(info, R.id.personal_info_nick_name_tv));
        click(info, R.id.personal_info_nick_name_tv);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(ModifyNickNameActivity.class.getName(), intent.getComponent().getClassName());
        ModifyNickNameActivity nick = Robolectric.buildActivity(ModifyNickNameActivity.class, intent).setup().get();

        // A nickname of only spaces is refused with a toast and the screen stays open. The toast
        // is awaited because it may come after the click returns.
        type(nick, R.id.modify_name_nick_name_edt, "  ");
        click(nick, R.id.confirm_btn);
        await(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nick.isFinishing());

        type(nick, R.id.modify_name_nick_name_edt, "新名字");
        click(nick, R.id.confirm_btn);
        await(nick::isFinishing);
        assertEquals("昵称更换成功！", ShadowToast.getTextOfLatestToast());
        // The new name is checked in three places: the server's record, the me tab opened earlier,
        // and a freshly built info screen.
        assertEquals("新名字", user.get("username").getAsString());
        assertEquals("新名字", rowText(main, R.id.mine_user_name_tv));
        assertEquals("新名字", text(openPersonalInfo(), R.id.personal_info_nick_name_tv));
    }

    @Test
    public void areaIsPickedFromTheAddressLists() {
        newUser("13722220005");
        PersonalInfoActivity info = openPersonalInfo();
        // The picker shows as a dialog. Pressing finish without changing anything must still fill
        // the result with three space-separated parts, which the last line counts.
        click(info, R.id.personal_info_area_select_rl);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.tv_finish).performClick();
        assertTrue(text(info, R.id.area_select_result_tv).split(" ").length == 3);
    }

    @Test
    public void phoneIsChangedWithACodeSentToTheNewNumber() {
        JsonObject user = newUser("13722220002");
        PersonalInfoActivity info = openPersonalInfo();
        click(info, R.id.personal_info_phone_layout);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(ModifyPhoneActivity.class.getName(), intent.getComponent().getClassName());
        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class, intent).setup().get();

        // The old number is the account's current phone, and the code is requested for the new
        // number, which is the one the server stores on success.
        type(phone, R.id.modify_phone_number, "13722220002");
        type(phone, R.id.modify_phone_new_phone, "13722229992");
        getCode(phone, "13722229992");
        click(phone, R.id.confirm_btn);
        await(phone::isFinishing);
        assertEquals("手机号更换成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13722229992", user.get("phone").getAsString());
    }

    @Test
    public void phoneChangeRefusesAWrongOldNumberAWrongCodeAndANumberInUse() {
        JsonObject user = newUser("13722220003");
        // Built directly, without the intent from the info screen.
        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        // An old number that differs from the user's phone is refused, even with a valid code for
        // the new number.
        type(phone, R.id.modify_phone_number, "13722220004");
        type(phone, R.id.modify_phone_new_phone, "13722229993");
        getCode(phone, "13722229993");
        click(phone, R.id.confirm_btn);
        await(() -> "原手机号不正确".equals(ShadowToast.getTextOfLatestToast()));

        type(phone, R.id.modify_phone_number, "13722220003");
        // Picks a six-digit code that is sure to differ from the one the server holds for the new
        // number: 111111 if the server's code is 000000, otherwise 000000.
        type(phone, R.id.code_et, "000000".equals(server().smsCode("13722229993")) ? "111111" : "000000");
        click(phone, R.id.confirm_btn);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ModifyPhoneActivity again = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        type(again, R.id.modify_phone_number, "13722220003");
        // 13800000002 is expected to belong to another account already, so the server refuses it
        // even though a code was sent.
        type(again, R.id.modify_phone_new_phone, "13800000002");
        getCode(again, "13800000002");
        click(again, R.id.confirm_btn);
        await(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three refusals may close a screen or change the stored phone.
        assertFalse(phone.isFinishing() || again.isFinishing());
        assertEquals("13722220003", user.get("phone").getAsString());
    }
}
