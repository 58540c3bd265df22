/*
 * Tests the Me tab of MainActivity and the mall center it switches to, and supplies helpers that
 * other test classes in this package import. openMeTab builds MainActivity and selects the last
 * tab, mineOf finds the Me fragment and clickRow presses a view inside it. rowIntent chains these
 * three and returns the intent the row started, which is how other screens here are opened. next
 * and webUrl consume the started intent, so each call sees only what happened since the one
 * before. newUser clones user 1001 under a uid built from the phone and logs in as it, giving a
 * test its own data to change.
 */
package com.zalviren.huiti.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.live.PublishLiveActivity;
import com.zalviren.huiti.module.login.LoginActivity;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.module.mine.ui.ContactServiceActivity;
import com.zalviren.huiti.module.mine.ui.FeedBackActivity;
import com.zalviren.huiti.module.mine.ui.MineFavouriteActivity;
import com.zalviren.huiti.module.mine.ui.MineFragment;
import com.zalviren.huiti.module.mine.ui.MineMallCenterActivity;
import com.zalviren.huiti.module.mine.ui.SettingActivity;
import com.zalviren.huiti.module.mine.ui.TieFavouriteActivity;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.web.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.zalviren.huiti.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab and the mall center it switches to. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Sets the text directly; no key events are sent.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks as a user would: once ButterKnife's debounce of an earlier click, in this test or one before, is over. */
    static void click(Activity a, int id) {
        press(a.findViewById(id));
    }

    static void press(View v) {
        TestSupport.press(v);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks for an SMS code on the screen and types the one the server made into the code field. */
    static void getCode(Activity a, String phone) {
        // Keeping the code from before the click lets the wait below tell a new code from one sent
        // earlier to the same phone.
        String before = server().smsCode(phone);
        click(a, R.id.getCode_tv);
        TestSupport.await(() -> server().smsCode(phone) != null && !server().smsCode(phone).equals(before)
                && "验证码已发送，请查收".equals(ShadowToast.getTextOfLatestToast()));
        // Types the code the server generated, so the screen's check receives the correct value.
        type(a, R.id.code_et, server().smsCode(phone));
    }

    /** The class name of the screen the activity started last, or null. */
    static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so the next call sees only later
        // starts.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A logged-in user of its own, so that what a test changes touches no other test's user. */
    static JsonObject newUser(String phone) {
        JsonObject u = server().where("users", "uid", "1001").get(0).deepCopy();
        // The uid is 3 plus the phone from its fourth digit on, so 13744440001 gives 344440001.
        // The username ends with the phone's last four digits, here 0001.
        u.addProperty("uid", "3" + phone.substring(3));
        u.addProperty("username", "用户" + phone.substring(7));
        u.addProperty("phone", phone);
        // The token and shop token follow the phone, so the addresses built from them differ for
        // each user.
        u.addProperty("token", "token-" + phone);
        u.addProperty("shop_token", "shop-" + phone);
        server().table("users").add(u);
        TestSupport.loginAs(u.get("uid").getAsString());
        return u;
    }

    /** MainActivity with its last tab, the Me page, shown. */
    static MainActivity openMeTab() {
        // server() is called before the activity is built, so the fake server is in place for its
        // first requests.
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tab_group);
        // The Me tab is the last radio button of the tab group.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // Idling lets the tab switch attach the Me fragment before it is looked up.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    static MineFragment mineOf(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        // Throwing AssertionError makes a missing Me page fail the test outright rather than
        // return null.
        throw new AssertionError("no Me page");
    }

    static void clickRow(Activity a, int id) {
        // Rows live in the fragment's view, so they are found there rather than through the
        // activity.
        press(mineOf((FragmentActivity) a).getView().findViewById(id));
    }

    /** The intent that a row of the Me tab starts. */
    static Intent rowIntent(int id) {
        MainActivity main = openMeTab();
        clickRow(main, id);
        return shadowOf(main).getNextStartedActivity();
    }

    static String rowText(Activity a, int id) {
        return ((TextView) mineOf((FragmentActivity) a).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutEveryRowGoesToLogin() {
        MainActivity main = openMeTab();
        RadioGroup tabs = main.findViewById(R.id.main_tab_group);
        assertEquals("我的", ((TextView) tabs.getChildAt(tabs.getChildCount() - 1)).getText());
        // Logged out, the name row invites login and the ID line is hidden.
        assertEquals("登录/注册", rowText(main, R.id.mine_user_name_tv));
        assertEquals(View.GONE, mineOf(main).getView().findViewById(R.id.mine_user_id_num_tv).getVisibility());
        // Each of these rows, clicked while logged out, starts LoginActivity. next consumes each
        // intent, so one iteration never sees another's.
        for (int id : new int[]{R.id.mine_avatar, R.id.mine_setting_tv, R.id.mine_good_like_rl, R.id.mine_my_order_tv}) {
            clickRow(main, id);
            assertEquals(LoginActivity.class.getName(), next(main));
        }
    }

    @Test
    public void loggedInShowsTheUserAndEachRowOpensItsScreen() {
        TestSupport.loginAs("1001");
        MainActivity main = openMeTab();
        View page = mineOf(main).getView();
        assertEquals("小王", rowText(main, R.id.mine_user_name_tv));
        assertEquals("ID: 1001", rowText(main, R.id.mine_user_id_num_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.mine_shop_layout).getVisibility());
        // User 1001 gets the shop rows and not the buyer rows; user 1002, below, gets the reverse.
        assertEquals(View.GONE, page.findViewById(R.id.mine_buy_layout).getVisibility());
        assertEquals("切换到雇主中心 >", rowText(main, R.id.mine_change_to_tv));

        // rows and screens are parallel arrays, so row i must start screens[i]. The avatar and
        // settings rows both open SettingActivity.
        int[] rows = {R.id.mine_avatar, R.id.mine_setting_tv, R.id.mine_good_like_rl, R.id.mine_tie_favourite_tv,
                R.id.mine_feed_back_tv, R.id.mine_contact_service_tv};
        Class<?>[] screens = {SettingActivity.class, SettingActivity.class, MineFavouriteActivity.class,
                TieFavouriteActivity.class, FeedBackActivity.class, ContactServiceActivity.class};
        for (int i = 0; i < rows.length; i++) {
            clickRow(main, rows[i]);
            assertEquals(screens[i].getName(), next(main));
        }
        clickRow(main, R.id.mine_help_center_tv);
        // The help, order and account rows open web pages. The order address ends in user 1001's
        // shop token, and the account address carries that user's token.
        assertEquals("http://web.example/home/template/wap/help_doc.html", webUrl(main));
        clickRow(main, R.id.mine_my_order_tv);
        assertEquals("https://mall.example/webapp/wapindex/#/user/order_/all/null/1/shop-1001", webUrl(main));
        clickRow(main, R.id.mine_my_account_tv);
        assertEquals("https://web.example/wap/?ac=user&ob=m_Account&token=token-1001", webUrl(main));
        clickRow(main, R.id.mine_shop_privilege_rl);
        // The privilege row answers with a toast.
        assertEquals("该功能开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    /** The address of the web page the activity opened last. */
    static String webUrl(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Fails unless the last start was WebViewActivity, then returns its KEY_WEBURL extra.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("KEY_WEBURL");
    }

    @Test
    public void aBuyerSeesTheBuyerRows() {
        TestSupport.loginAs("1002");
        MainActivity main = openMeTab();
        View page = mineOf(main).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.mine_buy_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mine_shop_layout).getVisibility());
        assertEquals("切换到买手中心 >", rowText(main, R.id.mine_change_to_tv));
        clickRow(main, R.id.mine_my_main_page_tv);
        // The buyer's main-page address carries store 501 and user 1002's token.
        assertEquals("https://web.example/wap/index.php?ac=user&ob=buyer_detail&store_id=501&token=token-1002", webUrl(main));
        // Storage, camera and audio are granted first, so the click below goes straight to
        // PublishLiveActivity.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        clickRow(main, R.id.mine_start_video_tv);
        assertEquals(PublishLiveActivity.class.getName(), next(main));
    }

    @Test
    public void theAddressPageIsTheLoggedInUsers() {
        TestSupport.loginAs("1001");
        // Each login gets its own MainActivity, so the address page is read afresh for each user:
        // shop-1001, then shop-1002.
        MainActivity first = openMeTab();
        clickRow(first, R.id.mine_address_manage_tv);
        assertEquals("https://store.example/webapp/wapindex/#/user/receiptAddress/shop-1001", webUrl(first));
        TestSupport.loginAs("1002");
        MainActivity second = openMeTab();
        clickRow(second, R.id.mine_address_manage_tv);
        assertEquals("https://store.example/webapp/wapindex/#/user/receiptAddress/shop-1002", webUrl(second));
    }

    @Test
    public void switchToTheMallCenterAndBack() {
        TestSupport.loginAs("1001");
        MainActivity main = openMeTab();
        clickRow(main, R.id.mine_change_to_tv);
        // The switch sets is_center in Settings and starts the mall center.
        assertTrue(Settings.getBoolean("is_center", false));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MineMallCenterActivity.class.getName(), intent.getComponent().getClassName());

        MineMallCenterActivity center = Robolectric.buildActivity(MineMallCenterActivity.class, intent).setup().get();
        assertEquals("您在雇主中心", rowText(center, R.id.mine_change_tv));
        assertEquals("切换到商城中心 >", rowText(center, R.id.mine_change_to_tv));
        clickRow(center, R.id.mine_change_to_tv);
        // Switching back from the center finishes it and clears is_center.
        assertTrue(center.isFinishing());
        assertFalse(Settings.getBoolean("is_center", false));
    }
}
