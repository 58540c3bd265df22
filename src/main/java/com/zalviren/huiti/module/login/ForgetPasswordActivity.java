/*
 * Lets a user reset a forgotten password by confirming a code sent by SMS to their phone. Tapping
 * the code view checks the phone number and posts an SMS request. A reply code of 200 disables the
 * view and starts a one-second countdown that enables it again at zero. Tapping confirm checks the
 * phone, password, confirmation and code, then posts them to the find-password endpoint and closes
 * the screen when the reply code is 200. Any other reply shows the text at "datas"."error" in a
 * toast.
 */
package com.zalviren.huiti.module.login;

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

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends AppBaseActivity {
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.getCode_tv)
    TextView getCodeTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.confirmPwd_et)
    EditText confirmPwdEt;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    private Timer timer;

    /**
     * Seconds left before a new code may be requested. It is set to 60 before each new timer and
     * lowered by one on each timer tick.
     */
    private int time = 60;


    /**
     * These three are filled by the confirm branch of onClick just before startFindPwd runs, and
     * startFindPwd reads them instead of the views. They only hold current input if that branch
     * ran first.
     */
    private String phoneNumber;
    private String code ;
    private String password ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }


    @Override
    @OnClick({R.id.confirm_btn, R.id.getCode_tv})
    public void onClick(View view) {
        // In the confirm branch each check breaks out with a toast at the first failure, so
        // nothing is sent until every check passes. Both password boxes are trimmed before
        // comparing, so "abc " and "abc" count as the same.
        switch (view.getId()) {
            case R.id.getCode_tv:
                getVerifyCode();
                break;
            case R.id.confirm_btn:
                phoneNumber = phoneEt.getText().toString().trim();
                code = codeEt.getText().toString().trim();
                password = passwordEt.getText().toString().trim();

                if (!ValidateUtils.isValidPhoneNumber(phoneNumber)) {
                    ToastUtil.showToast(this,"请输入正确的手机号");
                    break;
                }
                if (TextUtils.isEmpty(password)){
                    ToastUtil.showToast(this,"请输入密码");
                    break;
                }
                if (!password.equals(confirmPwdEt.getText().toString().trim())){
                    ToastUtil.showToast(this,"密码输入不一致");
                    break;
                }


                if (TextUtils.isEmpty(code)){
                    ToastUtil.showToast(this,"请输入验证码");
                    break;
                }

                // The keyboard is hidden and progress shown before the request. Both onOk and
                // onError in startFindPwd hide the progress again.
                InputMethodUtils.hideSoftInput(this);
                //开始提交修改密码请求
                showProgress("提交中...");

                startFindPwd();

                break;
            default:
                break;
        }
    }

    /**
     * Sends phone, captcha and password as form fields. Only an integer "code" of 200 counts as
     * success. For example, {"code":200} gives a toast and finish(), which returns to the screen
     * underneath. Any other code toasts the "datas"."error" text and keeps the form open for
     * another try.
     */
    private void startFindPwd() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("captcha", code);
        params.put("password", password);

        NetworkManager.INSTANCE.post("act=connect&op=find_password", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                if (GsonUtils.getIntFromJSON(response,"code")==200){
                    ToastUtil.showToast(ForgetPasswordActivity.this,"密码找回成功");
                    finish();
                }else{
                    ToastUtil.showToast(ForgetPasswordActivity.this,GsonUtils.getStringFromJSON(response,"datas","error"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(ForgetPasswordActivity.this, errorMessage);
            }
        });
    }

    /**
     * Reads the phone straight from the view, not from phoneNumber, so it works before confirm has
     * ever been pressed. An empty number and a number rejected by RegexUtils.isMobileSimple get
     * separate toasts.
     */
    private void getVerifyCode() {
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("type", "3");//3密码找回
            showProgress();

            NetworkManager.INSTANCE.post("home/sms.php", params, new NetworkManager.OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    hideProgress();
                    LogCatUtil.e("zhangsan", "res:" + response);
                    if (GsonUtils.getIntFromJSON(response, "code") == 200) {
                        // A fresh Timer is made for each successful send. The view is disabled at
                        // once, so a second countdown cannot be started while one is running.
                        timer = new Timer();
                        time = 60;
                        getCodeTv.setEnabled(false);
                        ToastUtil.showToast(ForgetPasswordActivity.this, "验证码已发送，请查收");
                        // The delay is 0 and the period is 1000 ms, so the first tick shows 60 at
                        // once. Ticks then show 60, 59 … 1. After the tick that shows 1, time
                        // reaches 0, the timer is cancelled and the label is reset, about 59
                        // seconds after the send.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the Timer's own thread, so every view change
                                // is posted to the UI thread. The decrement and the zero check
                                // stay on the timer thread.
                                runOnUiThread(()->{
                                    getCodeTv.setText("重新发送" + time + "s");
                                    getCodeTv.setTextColor(getResources().getColor(R.color.white));
                                });
                                time--;
                                if (time <= 0) {
                                    // Cancelling stops any further ticks. The reset post
                                    // re-enables the view so a new code can be requested.
                                    timer.cancel();
                                    timer = null;
                                    runOnUiThread(()->{
                                        getCodeTv.setText("获取验证码");
                                        getCodeTv.setTextColor(getResources().getColor(R.color.white));
                                        getCodeTv.setEnabled(true);
                                    });
                                }
                            }
                        }, 0, 1000);
                    }else{
                        String errorMessage = GsonUtils.getStringFromJSON(response, "datas", "error");
                        ToastUtil.showToast(ForgetPasswordActivity.this, errorMessage);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    hideProgress();
                    ToastUtil.showToast(ForgetPasswordActivity.this, errorMessage);
                }
            });
        }

    }
}
