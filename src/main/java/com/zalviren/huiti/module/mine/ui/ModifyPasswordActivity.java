/*
 * Screen that resets the account password using an SMS verification code. Clicks on the confirm
 * button and on the get-code text both arrive at onClick. Confirm checks the fields and posts
 * phone, code and new password. Get-code requests an SMS and, if the request succeeds, runs a
 * one-second countdown that keeps the get-code view disabled for 60 ticks. The fields phoneNumber,
 * code and password are filled in onClick just before startModifyPwd reads them, so that order
 * must hold. Both requests treat a JSON code of 200 as success; for any other code they show the
 * text under datas.error.
 */
package com.zalviren.huiti.module.mine.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.InputMethodUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.RegexUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;
import com.zalviren.huiti.widget.TitleBarLayout;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ModifyPasswordActivity extends AppBaseActivity {

    @BindView(R.id.title_layout)
    TitleBarLayout titleLayout;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.confirmPwd_et)
    EditText confirmPwdEt;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.getCode_tv)
    TextView getCodeTv;

    /**
     * Set from the trimmed inputs on each confirm click and read only by startModifyPwd.
     */
    private String phoneNumber;
    private String code;
    private String password;

    /**
     * Countdown timer, created new after each successful SMS request and set back to null by its
     * own task once time reaches zero.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown: reset to 60 on each successful SMS request and lowered by one
     * per timer tick.
     */
    private int time = 60;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        titleLayout.setTitle("修改密码");

    }

    /**
     * ButterKnife binds this to both clickable views; the switch picks the action by view id, and
     * any other id does nothing.
     */
    @Override
    @OnClick({R.id.confirm_btn, R.id.getCode_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                phoneNumber = phoneEt.getText().toString().trim();
                code = codeEt.getText().toString().trim();
                password = passwordEt.getText().toString().trim();
                // Checks run in order phone, password, confirm password, code, so only the first
                // failure is shown.
                if (!ValidateUtils.isValidPhoneNumber(phoneNumber)) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(this, "请输入密码");
                } else if (!password.equals(confirmPwdEt.getText().toString().trim())) {
                    ToastUtil.showToast(this, "密码输入不一致");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(this, "请输入验证码");
                } else {
                    // Only reached when all four checks pass; the progress dialog shown here is
                    // hidden in both network callbacks.
                    InputMethodUtils.hideSoftInput(this);
                    showProgress("提交中...");
                    startModifyPwd();
                }
                break;
            case R.id.getCode_tv:
                getVerifyCode();
                break;
        }
    }

    private void startModifyPwd() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("captcha", code);
        params.put("password", password);

        // On code 200 the screen finishes; for any other code it stays open and shows datas.error,
        // so the user can correct the input and submit again.
        NetworkManager.INSTANCE.post("act=connect&op=change_password", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                // This local code shadows the code field that holds the entered captcha; only the
                // response value is read from here on.
                int code = GsonUtils.getIntFromJSON(response, "code");
                if (code == 200) {
                    ToastUtil.showToast(ModifyPasswordActivity.this, "密码修改成功");
                    finish();
                } else {
                    String desc = GsonUtils.getStringFromJSON(response, "datas", "error");
                    ToastUtil.showToast(ModifyPasswordActivity.this, desc);
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(ModifyPasswordActivity.this, errorMessage);
            }
        });
    }

    /**
     * Reads the phone field directly instead of phoneNumber, so a code can be requested before
     * confirm is ever pressed. An empty number and a malformed number get separate messages.
     */
    private void getVerifyCode() {
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号");
        } else {
            //获取短信
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            // The type value is sent as it stands; ModifyPhoneActivity sends 5 to the same
            // endpoint.
            params.put("type", "4");
            showProgress();
            NetworkManager.INSTANCE.post("home/sms.php", params, new NetworkManager.OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    hideProgress();
                    LogCatUtil.e("tester", "res:" + response);
                    int code = GsonUtils.getIntFromJSON(response, "code");

                    if (code == 200) {
                        timer = new Timer();
                        time = 60;
                        // Keeping getCodeTv disabled until the countdown ends blocks repeat SMS
                        // requests from this view.
                        getCodeTv.setEnabled(false);
                        ToastUtil.showToast(ModifyPasswordActivity.this, "验证码已发送，请查收");
                        // Runs at once (delay 0) and then every 1000 ms on the Timer's background
                        // thread, which is why every view change goes through runOnUiThread.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // left copies time before the decrement below, so the posted
                                // update shows this tick's value. The first tick shows 60s and the
                                // 60th shows 1s, after which time is 0.
                                int left = time;
                                runOnUiThread(() -> {
                                    getCodeTv.setText("重新发送" + left + "s");
                                    getCodeTv.setTextColor(getResources().getColor(R.color.white));

                                });
                                time--;
                                // After 60 ticks time reaches 0, so the timer is cancelled and the
                                // view gets back its original label and its enabled state.
                                if (time <= 0) {
                                    timer.cancel();
                                    timer = null;
                                    runOnUiThread(() -> {
                                        getCodeTv.setText("获取验证码");
                                        getCodeTv.setTextColor(getResources().getColor(R.color.white));
                                        getCodeTv.setEnabled(true);
                                    });
                                }
                            }
                        }, 0, 1000);

                    } else {
                        String desc = GsonUtils.getStringFromJSON(response, "datas", "error");
                        ToastUtil.showToast(ModifyPasswordActivity.this, desc);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    hideProgress();
                    ToastUtil.showToast(ModifyPasswordActivity.this, errorMessage);
                }
            });
        }
    }
}
