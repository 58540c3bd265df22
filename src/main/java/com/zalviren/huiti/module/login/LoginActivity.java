/*
 * Sign-in screen that offers account/password login, authorization through ShareSdkLoginApi for
 * the Wechat and QQ platforms, and links to the forgot-password, register and phone-login screens.
 * Text watchers keep the login button enabled only while both fields pass
 * ValidateUtils.isValidate. A successful password or Wechat login stores the token, shop token and
 * user info in UserHelper, then sets up and logs into chat through ChatHelper. It then finishes
 * every activity in ActivityHelper.activities and opens MainActivity. Third-party results come
 * back through onShareLoginCallBack. For Wechat, that callback posts the openid to the server; a
 * "2000" error code sends the user to BindTypeSelectActivity.
 */
package com.zalviren.huiti.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.ActivityHelper;
import com.zalviren.huiti.helper.ShareSdkLoginApi;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.helper.UserInfoBean;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.bean.UserInfo;
import com.zalviren.huiti.module.main.MainActivity;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ValidateUtils;

import java.util.HashMap;
import java.util.List;

public class LoginActivity extends AppBaseActivity implements ShareSdkLoginApi.ShareLoginListener {

    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.forgetPassword_tv)
    TextView forgetPasswordTv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.wechat_login_iv)
    ImageView wechatLoginIv;
    @BindView(R.id.qq_login_iv)
    ImageView qqLoginIv;

    /**
     * These are updated from the views by checkInputContent on every text change, and read again
     * in login() right before sending.
     */
    private String mPhone;
    private String mPassword;
    private String user_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Both fields get the same watcher, so editing either one re-checks the button state.
     */
    @Override
    public void initListener() {
        checkEdit(accountEt);
        checkEdit(passwordEt);

    }

    private void checkEdit(EditText edit) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputContent();
            }
        });
    }

    /**
     * The raw, untrimmed text is validated here. The button is enabled only when both values are
     * accepted and disabled otherwise, so clearing either field turns it off again.
     */
    private void checkInputContent() {
        mPhone = accountEt.getText().toString();
        mPassword = passwordEt.getText().toString();

        if (ValidateUtils.isValidate(mPhone) && ValidateUtils.isValidate(mPassword)) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }


    @Override
    @OnClick({R.id.forgetPassword_tv, R.id.login_back, R.id.login_register_tv,R.id.login_btn,R.id.wechat_login_iv,R.id.qq_login_iv,R.id.phone_login_tv})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login_back:
                finish();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.forgetPassword_tv:
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.login_register_tv:
                //注册页面
                startActivity(RegisterActivity.class);
                break;
            case R.id.wechat_login_iv:
                //微信一键登录
                ShareSdkLoginApi weChat = new ShareSdkLoginApi(this);
                weChat.setPlatform(Wechat.NAME);
                showProgress("授权中");
                weChat.login(this);
                break;
            case R.id.qq_login_iv:
                //QQ一键登录
                ShareSdkLoginApi qq = new ShareSdkLoginApi(this);
                qq.setPlatform(QQ.NAME);
                showProgress("授权中");
                qq.login(this);
                break;
            case R.id.phone_login_tv:
                //手机快捷登录
                startActivity(PhoneLoginActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * Empty checks run here again even though the button is gated. Validation problems use
     * showToast, while server errors go to showHintDialog.
     */
    private void login() {
        mPhone = accountEt.getText().toString();
        mPassword = passwordEt.getText().toString();

        if (TextUtils.isEmpty(mPhone)) {
            showToast("请输入用户名");
        } else if (TextUtils.isEmpty(mPassword)) {
            showToast("请输入密码");
        } else {
            //开始执行登录
            showProgress("登录中...");
            HashMap<String, String> params = new HashMap<>();
            params.put("username", mPhone);
            params.put("password", mPassword);

            NetworkManager.INSTANCE.post("api/index.php?ac=user&ob=login", params, new NetworkManager.OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    hideProgress();
                    LogCatUtil.e("zhangsan", "登录: ok");
                    // The token and shop token are read from "data"."token" and
                    // "data"."shop_token", and the whole "data" object is parsed into
                    // UserInfoBean. Saving the user info must come before initChatIM, because that
                    // method reads everything back through UserHelper.
                    String key = GsonUtils.getStringFromJSON(response, "data", "token");
                    String shop_token = GsonUtils.getStringFromJSON(response, "data", "shop_token");
                    UserHelper.saveUserKey(key);
                    UserHelper.saveShopToken(shop_token);
                    UserInfoBean userInfoBean = GsonUtils.jsonToBean(GsonUtils.getStringFromJSON(response, "data"), UserInfoBean.class);
                    UserHelper.saveUserInfo(userInfoBean);
                    initChatIM();
                    ToastUtil.showToast(LoginActivity.this, "登录成功");
                    // Every activity listed in ActivityHelper is finished before MainActivity
                    // starts, so pressing back from MainActivity does not return to those screens.
                    List<Activity> activities = ActivityHelper.activities;
                    for (Activity activity : activities) {
                        activity.finish();
                    }
                    startActivity(MainActivity.class);
                }

                @Override
                public void onError(String errorMessage) {
                    hideProgress();
                    showHintDialog(errorMessage);
                }
            });
        }
    }

    @Override
    public void onShareLoginCallBack(int type, String loginType, ShareSdkLoginApi.ShareLoginBean bean) {
        hideProgress();
        runOnUiThread(()->{
            switch (type){
                case 1534:
                    // 授权进行中
                    showProgress("正在授权..",true);
                    break;
                case 510:
                    // 授权完成，已拿到用户信息
                    showProgress("登录中");
                    LogCatUtil.e("zhangsan", "loginType:"+loginType);
                    // Branches on the platform name passed back by the SDK. Only the Wechat branch
                    // sends anything to the server.
                    switch (loginType){
                        case QQ.NAME:
                            hideProgress();
                            ToastUtil.showToast(this,"登录成功,请等待后台接口开发完成");
                            LogCatUtil.e("zhangsan", "QQ授权成功..");
                            break;
                        case Wechat.NAME:
                            startWeChatLogin(bean);
                            LogCatUtil.e("zhangsan", "wx授权成功..");
                            break;
                    }

                    break;
                case 766:
                    ToastUtil.showToast(this,"授权失败");
                    hideProgress();
                    break;
                case 1022:
                    hideProgress();
                    ToastUtil.showToast(this,"取消登录");
                    break;
                case 1278:
                    hideProgress();
                    ToastUtil.showToast(this,"初始化失败");
                    break;

            }
        });
    }

    /**
     * Sends only the openid from the authorization result. On success it follows the same steps as
     * login(): store the tokens and user info, start chat, clear the tracked activities and open
     * MainActivity.
     */
    private void startWeChatLogin(ShareSdkLoginApi.ShareLoginBean bean){
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", bean.getOpenid());

        NetworkManager.INSTANCE.post("api/index.php?ac=user&ob=wx_login", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                String key = GsonUtils.getStringFromJSON(response, "data", "token");
                String shop_token = GsonUtils.getStringFromJSON(response, "data", "shop_token");
                UserHelper.saveUserKey(key);
                UserHelper.saveShopToken(shop_token);
                UserInfoBean userInfoBean = GsonUtils.jsonToBean(GsonUtils.getStringFromJSON(response, "data"), UserInfoBean.class);
                UserHelper.saveUserInfo(userInfoBean);
                initChatIM();
                ToastUtil.showToast(LoginActivity.this, "登录成功");
                List<Activity> activities = ActivityHelper.activities;
                for (Activity activity : activities) {
                    activity.finish();
                }
                startActivity(MainActivity.class);
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                // Here the error message itself is parsed as JSON. If its "code" reads as the
                // string "2000", the "data" text is toasted and BindTypeSelectActivity opens with
                // the openid as an extra. Anything else, including a message that is not JSON, is
                // toasted as it is.
                if ("2000".equals(GsonUtils.getStringFromJSON(errorMessage, "code"))){
                    //绑定手机号
                    ToastUtil.showToast(LoginActivity.this, GsonUtils.getStringFromJSON(errorMessage,"data"));
                    Intent intent = new Intent(LoginActivity.this, BindTypeSelectActivity.class);
                    intent.putExtra("openid",bean.getOpenid());
                    startActivity(intent);
                }else{
                    ToastUtil.showToast(LoginActivity.this,errorMessage);
                }

            }
        });
    }

    /**
     * Builds the chat identity from the stored user info, copying it only when UserHelper has a
     * non-empty token. After a login that saved a token the fields are filled. Otherwise
     * ChatHelper.init gets an empty UserInfo. ChatHelper.login always uses chat_id and chat_pwd
     * from UserHelper.getUserInfo().
     */
    private void initChatIM() {
        UserInfo userInfo = new UserInfo();
        if (!TextUtils.isEmpty(UserHelper.getCurrentToken())) {
            userInfo.setUid(UserHelper.getUserInfo().getUid());
            userInfo.setAvatar(UserHelper.getUserInfo().getAvatar());
            userInfo.setDisplay_name(UserHelper.getUserInfo().getUsername());
            userInfo.setChat_id(UserHelper.getUserInfo().getChat_id());
            userInfo.setChat_pwd(UserHelper.getUserInfo().getChat_pwd());
        }
        ChatHelper.init(getApplicationContext(), userInfo);
        ChatHelper.login(UserHelper.getUserInfo().getChat_id(), UserHelper.getUserInfo().getChat_pwd());
    }



}
