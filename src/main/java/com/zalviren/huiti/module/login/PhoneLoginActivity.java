/*
 * Runs a login screen that signs a user in with a phone number and an SMS verification code.
 * Tapping the code view checks the phone number and posts it to the SMS endpoint; a 200 reply
 * starts a one-second Timer countdown that keeps the view disabled until it reaches zero. Tapping
 * submit requires both fields, then posts mobile and code; a 200 reply stores the token and user
 * info from "data", finishes every activity in ActivityHelper.activities and opens MainActivity.
 * The timer and time fields are shared by the SMS callback, the TimerTask and onDestroy.
 */
package com.zalviren.huiti.module.login;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.ActivityHelper;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.helper.UserInfoBean;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.InputMethodUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.RegexUtils;
import com.zalviren.huiti.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Butter Knife binds the four views by id and routes taps on the submit button and the get-code
 * view to onClick.
 */
public class PhoneLoginActivity extends AppBaseActivity {


    @BindView(R.id.phone_login_phone_et)
    EditText phoneEdt;
    @BindView(R.id.phone_login_code_et)
    EditText codeEdt;
    @BindView(R.id.phone_login_get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.phone_login_submit_btn)
    Button submitBtn;

    /**
     * Trimmed field values captured on the submit tap and then passed to phoneLogin as arguments.
     */
    private String phone;
    private String code;

    /**
     * Holds a Timer only while a countdown runs; it is set back to null when the count reaches
     * zero.
     */
    private Timer timer;
    /**
     * Seconds left in the resend countdown, reset to 60 on each successful SMS request.
     */
    private int time = 60;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }


    @Override
    public void initListener() {
        // Both fields get the same watcher logic, so an edit in either one re-reads both values.
        setTextChangedListener(phoneEdt);
        setTextChangedListener(codeEdt);
    }

    private void setTextChangedListener(EditText edit) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads both fields directly instead of using s, so the result does not depend on
                // which field fired.
                String phone = phoneEdt.getText().toString().trim();
                String code = codeEdt.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(code)) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }




    @Override
    @OnClick({R.id.phone_login_submit_btn, R.id.phone_login_get_code_tv})
    public void onClick(View v) {
        // The base class handles the click before this screen's own dispatch runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.phone_login_get_code_tv:
                getVerifyCode();
                break;
            case R.id.phone_login_submit_btn:
                phone = phoneEdt.getText().toString().trim();
                code = codeEdt.getText().toString().trim();
                // The phone is checked before the code, so when both are empty only the phone
                // message is shown.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(PhoneLoginActivity.this, "手机号不能为空");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(PhoneLoginActivity.this, "验证码不能为空");
                } else {
                    // Progress is shown before the request, and each callback hides it again,
                    // whether it succeeds or fails.
                    InputMethodUtils.hideSoftInput(PhoneLoginActivity.this);
                    showProgress("登录中");
                    phoneLogin(phone, code);
                }
                break;
        }
    }

    private void phoneLogin(String phoneNumber, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("code", code);
        NetworkManager.INSTANCE.post("api/index.php?ac=user&ob=code_login", params, new NetworkManager.OnRequestCallBack() {

            @Override
            public void onOk(String response) {
                hideProgress();
                // Success means the top-level "code" equals 200; any other value treats "data" as
                // message text and shows it.
                if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                    // The token at data.token is saved as the user key, and the whole "data"
                    // object is then parsed into a UserInfoBean and saved.
                    String token = GsonUtils.getStringFromJSON(response, "data", "token");
                    UserHelper.saveUserKey(token);
                    UserInfoBean infoBean = GsonUtils.jsonToBean(GsonUtils.getStringFromJSON(response, "data"), UserInfoBean.class);
                    UserHelper.saveUserInfo(infoBean);
                    ToastUtil.showToast(PhoneLoginActivity.this, "登录成功");
                    // Close every open screen before going to the main screen
                    List<Activity> activities = ActivityHelper.activities;
                    for (Activity activity : activities) {
                        activity.finish();
                    }
                    startActivity(MainActivity.class);
                } else {
                    ToastUtil.showToast(PhoneLoginActivity.this, GsonUtils.getStringFromJSON(response, "data"));
                }
            }

            @Override
            public void onError(String error) {
                // Network failures end the progress dialog and show the error text in a toast.
                hideProgress();
                ToastUtil.showToast(PhoneLoginActivity.this, error);
            }
        });

    }


    private void getVerifyCode() {
        String phone = phoneEdt.getText().toString().trim();
        // The empty check comes first so an empty field gets its own message before the RegexUtils
        // format check.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(PhoneLoginActivity.this, "请输入手机号");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showToast(PhoneLoginActivity.this, "请输入正确的手机号");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("type", "2");
            showProgress();
            NetworkManager.INSTANCE.post("home/sms.php", params, new NetworkManager.OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    hideProgress();
                    LogCatUtil.e("gaohua", "res:" + response);
                    if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                        // A new Timer is created for each successful send, and the view is
                        // disabled so no second countdown can start while one is running.
                        timer = new Timer();
                        time = 60;
                        getCodeTv.setEnabled(false);
                        ToastUtil.showToast(PhoneLoginActivity.this, "验证码已发送，请查收");
                        // Count down once per second, then re-enable the resend button
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the Timer's background thread, so view changes
                                // are posted to the UI thread.
                                runOnUiThread(() -> {
                                    getCodeTv.setText("重新发送" + time + "s");
                                    getCodeTv.setTextColor(getResources().getColor(R.color.themeColor));
                                });
                                // Each tick lowers time by one; starting from 60, the sixtieth
                                // tick brings it to 0, which cancels and clears the timer and
                                // restores and re-enables the view.
                                time--;
                                if (time <= 0) {
                                    timer.cancel();
                                    timer = null;
                                    runOnUiThread(() -> {
                                        getCodeTv.setText("获取验证码");
                                        getCodeTv.setTextColor(getResources().getColor(R.color.themeColor));
                                        getCodeTv.setEnabled(true);
                                    });
                                }
                            }

                        }, 0, 1000);
                    } else {
                        // When the SMS request is refused, the server's "data" field is shown as
                        // the message.
                        String msg = GsonUtils.getStringFromJSON(response, "data");
                        ToastUtil.showToast(PhoneLoginActivity.this, msg);
                    }
                }

                @Override
                public void onError(String error) {
                    // On failure the countdown never starts, so the view stays enabled for another
                    // try.
                    hideProgress();
                    ToastUtil.showToast(PhoneLoginActivity.this, error);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        if (timer != null) {
            // The null check matters because timer is null both before the first send and after a
            // countdown ends.
            timer.cancel();
        }
    }
}
