/*
 * Screen that changes the account's phone number, checked with an SMS code sent to the new number.
 * On confirm, onClick checks the old and new numbers and then posts old number, new number and
 * captcha. On code 200 it posts a PhoneModifyEvent with the new number on the default EventBus and
 * closes. The get-code path follows the password screen: an SMS request, then a 60-step countdown
 * that keeps getCodeTv disabled. The fields phoneNumber, newPhoneNumber and code are set in
 * onClick right before modifyMemberPhone reads them.
 */
package com.zalviren.huiti.module.mine.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.mine.event.PhoneModifyEvent;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.RegexUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ModifyPhoneActivity extends AppBaseActivity {
    /**
     * Set from the trimmed inputs on each confirm click, just before modifyMemberPhone uses them.
     */
    private String phoneNumber;
    private String newPhoneNumber;
    private String code;
    @BindView(R.id.modify_phone_number)
    EditText phoneNumberEdt;
    @BindView(R.id.modify_phone_new_phone)
    EditText phoneNewNumberEdt;
    @BindView(R.id.code_et)
    EditText phoneCodeEdt;
    @BindView(R.id.getCode_tv)
    TextView getCodeTv;

    private Timer timer;
    private int time = 60;


    @Override
    public void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    @OnClick({R.id.confirm_btn, R.id.getCode_tv})
    public void onClick(View v) {
        // The base class handles every click first, before the switch here picks an action by view
        // id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_btn:
                phoneNumber = phoneNumberEdt.getText().toString().trim();
                newPhoneNumber = phoneNewNumberEdt.getText().toString().trim();
                code = phoneCodeEdt.getText().toString().trim();
                // Only the two numbers are checked before sending; code goes to the server as
                // typed, empty or not.
                if (!ValidateUtils.isValidPhoneNumber(phoneNumber)) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                } else if (!ValidateUtils.isValidPhoneNumber(newPhoneNumber)) {
                    ToastUtil.showToast(this, "请输入正确的新手机号");
                } else {

                    modifyMemberPhone();
                }
                break;
            case R.id.getCode_tv:
                getVerifyCode();
                break;
        }
    }

    private void modifyMemberPhone() {
        HashMap<String, String> params = new HashMap<>();
        params.put("oldphone", phoneNumber);
        params.put("phone", newPhoneNumber);
        params.put("captcha", code);
        NetworkManager.INSTANCE.post("act=connect&op=change_phone", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                int code = GsonUtils.getIntFromJSON(response, "code");
                if (code == 200) {
                    // Subscribers get the new number through PhoneModifyEvent before this screen
                    // finishes.
                    EventBus.getDefault().post(new PhoneModifyEvent(newPhoneNumber));
                    ToastUtil.showToast(ModifyPhoneActivity.this, "手机号更换成功！");
                    finish();
                } else {
                    // Failure text here comes from the top-level msg field, while the SMS request
                    // reads datas.error.
                    String msg = GsonUtils.getStringFromJSON(response, "msg");
                    ToastUtil.showToast(ModifyPhoneActivity.this, msg);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(ModifyPhoneActivity.this, errorMessage);
            }
        });

    }


    private void getVerifyCode() {
        // The SMS code is requested for the new number, read straight from its field rather than
        // from newPhoneNumber.
        String phone = phoneNewNumberEdt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号");
        } else {
            //获取短信
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("type", "5");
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
                        getCodeTv.setEnabled(false);
                        ToastUtil.showToast(ModifyPhoneActivity.this, "验证码已发送，请查收");
                        // Runs at once and then every 1000 ms on a background thread; time drops
                        // by one each tick until it reaches zero.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(() -> {
                                    getCodeTv.setText("重新发送" + time + "s");
                                    getCodeTv.setTextColor(getResources().getColor(R.color.white));

                                });
                                time--;
                                // Once time reaches 0 the timer stops and the view gets back its
                                // label and its enabled state.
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
                        ToastUtil.showToast(ModifyPhoneActivity.this, desc);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    hideProgress();
                    ToastUtil.showToast(ModifyPhoneActivity.this, errorMessage);
                }
            });
        }
    }
}
