/*
 * Ties an openid to an account verified by phone. getVerifyCode requests an SMS code and, on a
 * code of 200, starts a one-second countdown that disables the resend button. The confirm click
 * checks the inputs, stores phone and code in fields, and calls doBind, which posts them with the
 * openid. On success doBind saves the tokens and user info, calls initChatIM, finishes every
 * tracked activity and opens MainActivity. The countdown's time and timer fields are changed on
 * the timer's thread while the button is updated on the UI thread.
 */
package com.zalviren.huiti.module.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.ActivityHelper;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.helper.UserInfoBean;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.bean.UserInfo;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.RegexUtils;
import com.zalviren.huiti.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BindUserActivity extends AppBaseActivity {

  @BindView(R.id.phone_et) EditText phoneEt;
  @BindView(R.id.code_et) EditText codeEt;
  @BindView(R.id.getCode_tv) TextView getCodeTv;

  /**
   * Seconds left in the countdown; reset to 60 on each successful send.
   */
  private int time = 60;
  /**
   * Set to a new Timer on each successful send and back to null when the countdown reaches zero.
   */
  private Timer timer;
  /**
   * phone and code are captured on the confirm click; doBind reads these fields, not the edit
   * texts.
   */
  private String phone;
  private String code;
  private String openid;

  @Override protected int getLayoutId() {
    return R.layout.activity_bind_user;
  }

  @Override protected void init(Bundle savedInstanceState) {
    openid = getIntent().getStringExtra("openid");
  }

  @OnClick({ R.id.confirm_btn, R.id.getCode_tv }) @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.confirm_btn:
        //确认绑定，请求借口
        phone = phoneEt.getText().toString().trim();
        code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
          ToastUtil.showToast(this, "请输入绑定的手机号");
          return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
          ToastUtil.showToast(this, "请输入正确的手机号");
          return;
        }
        if (TextUtils.isEmpty(code)) {
          ToastUtil.showToast(this, "请输入验证码");
          return;
        }
        // The progress is hidden in either doBind callback.
        showProgress();
        doBind();
        break;
      case R.id.getCode_tv:
        //获取验证码请求接口
        getVerifyCode();

        break;
    }
  }

  private void doBind() {
    HashMap<String, String> params = new HashMap<>();
    params.put("openid", openid);
    params.put("mobile", phone);
    params.put("code", code);
    NetworkManager.INSTANCE.post("api/index.php?ac=user&ob=bind_weixin", params,
        new NetworkManager.OnRequestCallBack() {
          @Override public void onOk(String response) {
            LogCatUtil.e("devlog", "绑定成功");
            hideProgress();
            // Both tokens are read from inside the "data" object and saved before initChatIM,
            // which checks UserHelper.getCurrentToken().
            String key = GsonUtils.getStringFromJSON(response, "data", "token");
            String shop_token = GsonUtils.getStringFromJSON(response, "data", "shop_token");
            UserHelper.saveUserKey(key);
            UserHelper.saveShopToken(shop_token);
            //把用户信息存起来
            UserInfoBean userInfoBean =
                GsonUtils.jsonToBean(GsonUtils.getStringFromJSON(response, "data"),
                    UserInfoBean.class);
            UserHelper.saveUserInfo(userInfoBean);

            //初始化im
            initChatIM();

            ToastUtil.showToast(BindUserActivity.this, "登录成功");

            //关闭APP中所有的Activity
            List<Activity> activities = ActivityHelper.activities;
            // Finishes every activity in ActivityHelper.activities, this one too if it is listed;
            // MainActivity is started only after the loop.
            for (Activity activity : activities) {
              activity.finish();
            }
            // 进入主界面
            startActivity(MainActivity.class);
          }

          @Override public void onError(String errorMessage) {
            hideProgress();
            showToast(errorMessage);
          }
        });
  }

  private void getVerifyCode() {
    // This local shadows the phone field, so asking for a code never changes what doBind sends.
    String phone = phoneEt.getText().toString().trim();
    if (TextUtils.isEmpty(phone)) {
      ToastUtil.showToast(this, "请输入手机号");
      return;
    }
    if (!RegexUtils.isMobileSimple(phone)) {
      ToastUtil.showToast(this, "请输入正确的手机号");
      return;
    }
    HashMap<String, String> params = new HashMap<>();
    params.put("phone", phone);
    params.put("type", "4");
    showProgress();
    NetworkManager.INSTANCE.post("home/sms.php", params, new NetworkManager.OnRequestCallBack() {
      @Override public void onOk(String response) {
        hideProgress();
        LogCatUtil.e("devlog", "res:" + response);
        // Only a top-level code of 200 starts the countdown; otherwise the error text is read from
        // "datas" then "error".
        if (GsonUtils.getIntFromJSON(response, "code") == 200) {
          timer = new Timer();
          time = 60;
          // The button is disabled while counting, so a second countdown cannot be started over
          // this one.
          getCodeTv.setEnabled(false);
          ToastUtil.showToast(BindUserActivity.this, "验证码已发送，请查收");
          // Runs on the timer's thread with no delay and a 1000 ms period; text changes are posted
          // through runOnUiThread.
          timer.schedule(new TimerTask() {
            @Override public void run() {
              runOnUiThread(() -> {
                getCodeTv.setText("重新发送" + time + "s");
                getCodeTv.setTextColor(getResources().getColor(R.color.white));
              });
              // Starting from 60, the n-th run leaves 60 - n, so the 60th run, about 59 s after
              // the first, reaches 0 and ends the countdown.
              time--;
              if (time <= 0) {
                // Cancelling stops further runs, and the posted block below re-enables the button.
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
          String errorMessage = GsonUtils.getStringFromJSON(response, "datas", "error");
          ToastUtil.showToast(BindUserActivity.this, errorMessage);
        }
      }

      @Override public void onError(String errorMessage) {
        hideProgress();
        ToastUtil.showToast(BindUserActivity.this, errorMessage);
      }
    });
  }

  /**
   * 初始化chatIM，在此方法中初始化userinfo信息
   */
  private void initChatIM() {
    UserInfo userInfo = new UserInfo();
    // The fields are copied only when a token exists; otherwise an empty UserInfo is passed to
    // ChatHelper.init.
    if (!TextUtils.isEmpty(UserHelper.getCurrentToken())) {
      userInfo.setUid(UserHelper.getUserInfo().getUid());
      userInfo.setAvatar(UserHelper.getUserInfo().getAvatar());
      userInfo.setDisplay_name(UserHelper.getUserInfo().getUsername());
      userInfo.setChat_id(UserHelper.getUserInfo().getChat_id());
      userInfo.setChat_pwd(UserHelper.getUserInfo().getChat_pwd());
    }
    ChatHelper.init(getApplicationContext(), userInfo);
    // Login reads the chat id and password from UserHelper.getUserInfo() whether or not the token
    // check above passed.
    ChatHelper.login(UserHelper.getUserInfo().getChat_id(), UserHelper.getUserInfo().getChat_pwd());
  }
}
