/*
 * Shared base for every screen. onCreate records the activity in two registries, and onDestroy
 * removes it from both after dismissing any progress dialog. Each activity creates one progress
 * dialog on first use and reuses it, so repeated showProgress calls only update its message and
 * cancel rule. The token-expired dialog clears both stored tokens, finishes all registered screens
 * and relaunches MainActivity.
 */
package com.zalviren.huiti.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.zalviren.huiti.helper.ActivityHelper;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.utils.ToastUtil;

/**
 * Base of every screen: registers itself with MainApplication and ActivityHelper, and offers the
 * progress, toast and hint dialogs. It does not set the content view.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /**
     * Null until the first showProgress, then kept for the activity's life.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        MainApplication.addActivity(this);
        ActivityHelper.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the activity goes away keeps a still-showing dialog from leaking its
        // window.
        hideProgress();
        MainApplication.removeActivity(this);
        ActivityHelper.activities.remove(this);
        super.onDestroy();
    }

    public void showProgress() {
        showProgress("加载中...");
    }

    public void showProgress(boolean cancelable) {
        showProgress("加载中...", cancelable);
    }

    public void showProgress(String message) {
        showProgress(message, true);
    }

    public void showProgress(String message, boolean cancelable) {
        // Skipped while finishing, so a late callback does not open a dialog on a screen that is
        // going away.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        // Back can cancel it when cancelable, but a touch outside never does.
        progressDialog.setCanceledOnTouchOutside(false);
        // show() is called only when hidden, so a second call during loading just updates the
        // text.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    public Dialog showHintDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", null).create();
        dialog.show();
        return dialog;
    }

    /**
     * The login has expired: the stored tokens are dropped and the app starts again logged out.
     */
    public void showTokenInvalidHintDialog() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("登录已失效，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> {
                    // Tokens are cleared before the screens close, so the relaunched MainActivity
                    // starts logged out.
                    UserHelper.clearUserKey();
                    UserHelper.clearShopKey();
                    MainApplication.finishAllActivity();
                    startActivity(new Intent(this, MainActivity.class));
                }).show();
    }
}
