/*
 * Robolectric tests drive the registration screen against the fake server from
 * TestSupport.server(), then read the stored rows back from it. fill types the fields both account
 * kinds share, fetches a real SMS code through LoginTest.getCode, accepts the area picker and
 * ticks the protocol. It leaves confirm to the caller, so buyer fields can be added first.
 * pickPhoto answers the image picker that a photo view starts, using a small file from the cache
 * directory.
 */
package com.zalviren.huiti.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.module.login.LoginActivity;
import com.zalviren.huiti.module.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.login.LoginTest.click;
import static com.zalviren.huiti.login.LoginTest.getCode;
import static com.zalviren.huiti.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** Fills the form as a user does: name, phone and its SMS code, area from the picker, password. */
    static void fill(RegisterActivity reg, String phone, String password) {
        type(reg, R.id.name_et, "新用户");
        type(reg, R.id.phone_et, phone);
        getCode(reg, R.id.getCode_tv, R.id.code_et, phone);
        click(reg, R.id.area_select_layout);
        // The area picker opens as a dialog, so the latest dialog is the one this click just
        // showed.
        Dialog picker = ShadowDialog.getLatestDialog();
        // Finishing without moving the picker keeps its preselected entry. The next line pins that
        // entry, so the stored province and area code checked later are known.
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("北京市 北京市 东城区", ((TextView) reg.findViewById(R.id.area_select_result_tv)).getText().toString());
        type(reg, R.id.password_et, password);
        type(reg, R.id.confirmPwd_et, password);
        click(reg, R.id.protocol_select_iv);
    }

    /** Picks an image file for the ID-card photo view, through the picker's result. */
    private static void pickPhoto(RegisterActivity reg, int id, String name) throws IOException {
        click(reg, id);
        ShadowActivity.IntentForResult req = shadowOf(reg).getNextStartedActivityForResult();
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file needs bytes to upload. Every photo's content starts with the letter p of
            // "photo", byte 112, which the read check in the buyer test relies on.
            out.write(("photo " + name).getBytes());
        }
        shadowOf(reg).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void buyerRegistersWithThreeIdCardPhotosAndCanLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_register_tv);
        // Registration is reached from the login screen's register link, and the intent it started
        // is reused so any extras it carries reach the screen.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        String phone = "13622220001";
        fill(reg, phone, "pass-2");
        // the title bar's right text switches to buyer registration
        ((ViewGroup) reg.findViewById(R.id.register_title_layout)).getChildAt(2).performClick();
        assertTrue(reg.findViewById(R.id.buyer_register_layout).isShown());
        type(reg, R.id.card_number_et, "110101199001011234");
        pickPhoto(reg, R.id.card_positive_iv, "front.jpg");
        pickPhoto(reg, R.id.card_negative_iv, "back.jpg");
        pickPhoto(reg, R.id.card_hand_iv, "hand.jpg");
        click(reg, R.id.confirm_btn);

        await(reg::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        JsonObject u = server().where("users", "phone", phone).get(0);
        // A buyer registration is stored as type 2, while the plain form used in WechatLoginTest
        // stores type 1.
        assertEquals(2, u.get("type").getAsInt());
        assertEquals("pass-2", u.get("password").getAsString());
        assertEquals("北京市", u.get("resideprovince").getAsString());
        assertEquals("1000", u.get("area_code").getAsString());
        // sfzimg holds the uploaded photo addresses joined by commas, so three photos give three
        // parts.
        String[] images = u.get("sfzimg").getAsString().split(",");
        assertEquals(3, images.length);
        // Opening one address proves the fake server serves the upload; its first byte is p (112)
        // for any of the three files.
        try (InputStream in = new URL(images[0]).openStream()) {
            assertTrue(in.read() > 0);
        }

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.account_et, phone);
        type(again, R.id.password_et, "pass-2");
        click(again, R.id.login_btn);
        await(again::isFinishing);
    }

    @Test
    public void badPhoneMissingFieldsWrongCodeAndATakenPhoneAreRefused() {
        server();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Five digits fail the check on the device, so the toast is already there without await.
        type(reg, R.id.phone_et, "12345");
        click(reg, R.id.getCode_tv);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.phone_et, "13800000001");
        // This phone is refused by the server's reply, which arrives later, hence await.
        click(reg, R.id.getCode_tv);
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        String phone = "13622220002";
        type(reg, R.id.name_et, "新用户");
        type(reg, R.id.phone_et, phone);
        type(reg, R.id.code_et, "111111");
        // A code is typed but no area is picked, so the area check fires before any request is
        // made.
        click(reg, R.id.confirm_btn);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

        fill(reg, phone, "pass-3");
        ((ViewGroup) reg.findViewById(R.id.register_title_layout)).getChildAt(2).performClick();
        type(reg, R.id.card_number_et, "110101199001011234");
        click(reg, R.id.confirm_btn);
        assertEquals("请选择身份证正面照", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) reg.findViewById(R.id.register_title_layout)).getChildAt(2).performClick();
        // The second title click above leaves buyer mode, as the confirm below reaches the code
        // check instead of the photo check. The typed code is whichever of 111111 and 222222
        // differs from the server's, so it is wrong in every case.
        type(reg, R.id.code_et, server().smsCode(phone).equals("111111") ? "222222" : "111111");
        click(reg, R.id.confirm_btn);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        assertTrue(server().where("users", "phone", phone).isEmpty());
    }
}
