package com.zalviren.huiti.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.mine.ui.FeedBackActivity;
import com.zalviren.huiti.module.mine.ui.ModifyPasswordActivity;
import com.zalviren.huiti.module.mine.ui.ModifyPayPwdActivity;
import com.zalviren.huiti.module.mine.ui.PersonalInfoActivity;
import com.zalviren.huiti.module.mine.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.mine.MineTest.click;
import static com.zalviren.huiti.mine.MineTest.next;
import static com.zalviren.huiti.mine.MineTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void showsTheImageCacheAndClearsIt() throws IOException {
        TestSupport.loginAs("1001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.setting_clear_cache);
        assertEquals("暂无缓存", ShadowToast.getTextOfLatestToast());

        File dir = new File(setting.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cover.0"))) {
            out.write(new byte[4096]);
        }
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("4.0KB", text(setting, R.id.mine_cache_size));
        click(setting, R.id.setting_clear_cache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "清理成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0KB", text(setting, R.id.mine_cache_size));
    }

    @Test
    public void entriesOpenTheirScreens() {
        TestSupport.loginAs("1001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] rows = {R.id.setting_my_info_tv, R.id.setting_modify_pwd_tv, R.id.setting_modify_pay_pwd_tv, R.id.setting_feed_back};
        Class<?>[] screens = {PersonalInfoActivity.class, ModifyPasswordActivity.class, ModifyPayPwdActivity.class, FeedBackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(setting, rows[i]);
            assertEquals(screens[i].getName(), next(setting));
        }
    }
}
