/*
 * Runs the settings screen. It shows the image cache size and opens the profile, password, payment
 * password and feedback screens. Logout and cache clearing go through a confirmation dialog first.
 * Confirming logout wipes the stored user and shop keys and all chat data, finishes every activity
 * in ActivityHelper.activities, and relaunches MainActivity. Confirming cache clearing starts the
 * cleanup and then shows a progress indicator for a fixed three seconds on a background thread.
 * After that it refreshes the size label back on the UI thread.
 */
package com.zalviren.huiti.module.mine.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.ActivityHelper;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.module.chat.bean.ChatSession;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.utils.CacheUtil;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.utils.GlideCacheUtils;
import com.zalviren.huiti.utils.ToastUtil;

import java.util.List;

public class SettingActivity extends AppBaseActivity {

    @BindView(R.id.mine_cache_size)
    TextView mineCacheSizeTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The label is filled once here and refreshed only after a cache clear.
        mineCacheSizeTv.setText(GlideCacheUtils.getInstance().getCacheSize(this));
    }

    @OnClick({R.id.setting_my_info_tv, R.id.setting_modify_pwd_tv,
            R.id.setting_modify_pay_pwd_tv, R.id.setting_login_out,
            R.id.setting_clear_cache,R.id.setting_feed_back,R.id.setting_about_us})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.setting_my_info_tv:
                startActivity(PersonalInfoActivity.class);
                break;
            case R.id.setting_modify_pwd_tv:
                startActivity(ModifyPasswordActivity.class);
                break;
            case R.id.setting_feed_back:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.setting_modify_pay_pwd_tv:
                startActivity(ModifyPayPwdActivity.class);
                break;
            case R.id.setting_login_out:
                DialogUtils.showStyleDialog(SettingActivity.this, "确定要退出登录吗？",
                        "确定", "取消",true, true, new DialogUtils.StyleUnifiedDialogImpl() {
                            @Override
                            public void onOk(Dialog dialogCustom) {
                                //清除用户信息和其开关
                                UserHelper.clearUserKey();
                                UserHelper.clearShopKey();
                                //删除聊天的会话和记录
                                ChatMessage.deleteAll();
                                ChatSession.deleteAll();

                                // The dialog is dismissed before the activities are finished and
                                // the toast is posted with this activity as context.
                                dialogCustom.dismiss();
                                ToastUtil.showToast(SettingActivity.this,"您已经退出登录");

                                // Every tracked activity is finished. finish() only requests
                                // teardown, so this activity can still launch MainActivity
                                // afterwards as the fresh entry screen.
                                List<Activity> activities = ActivityHelper.activities;
                                for (Activity activity : activities) {
                                    activity.finish();
                                }
                                startActivity(MainActivity.class);
                            }

                            @Override
                            public void onCancel(Dialog dialogCustom) {
                                dialogCustom.dismiss();
                            }
                        });
                break;
            case R.id.setting_clear_cache:
                // Only the exact text "0KB" from CacheUtil.getCacheSize counts as empty and gets a
                // toast; any other size text opens the confirmation dialog.
                if("0KB".equals(CacheUtil.getCacheSize(this))){
                    ToastUtil.showToast(this,"暂无缓存");
                }else{
                    DialogUtils.showStyleDialog(SettingActivity.this, "确定要清理缓存吗？",
                            "确定", "取消",true, true, new DialogUtils.StyleUnifiedDialogImpl() {
                                @Override
                                public void onOk(Dialog dialogCustom) {
                                    // Clearing is started before the progress indicator is shown.
                                    GlideCacheUtils.getInstance().clearImageAllCache(SettingActivity.this);
                                    showProgress("清理中...");
                                    new Thread(){
                                        @Override
                                        public void run() {
                                            // The progress stays up for a fixed three seconds on
                                            // this worker thread, independent of when the clearing
                                            // call finishes.
                                            SystemClock.sleep(3 * 1000);
                                            // Hiding the progress and updating the label touch
                                            // views, so they are posted back to the UI thread.
                                            runOnUiThread(() -> {
                                                hideProgress();
                                                mineCacheSizeTv.setText(GlideCacheUtils.getInstance().getCacheSize(SettingActivity.this));
                                                ToastUtil.showToast(SettingActivity.this, "清理成功！");
                                            });
                                        }
                                    }.start();
                                    dialogCustom.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialogCustom) {
                                    dialogCustom.dismiss();
                                }
                    });
                }
                break;
            // This case has no action, so a tap here only reaches super.onClick.
            case R.id.setting_about_us:

                break;


        }
    }
    /**
     * Looks up this app's own package with flags 0 and returns its versionName, or an empty string
     * if the lookup throws NameNotFoundException.
     */
    public String getPackageVersion(){
        String version = "";
        PackageInfo packageInfo;
        PackageManager packageManager = getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
