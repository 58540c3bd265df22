/*
 * Loads a phone number from the config endpoint and then a chat contact, one request after the
 * other, and offers buttons to dial that number or to open a chat with that contact. initData
 * shows progress and calls getPhone. A successful phone request fills the label and calls
 * getChatInfo, whose success builds chatBean and hides progress. A failure in either request hides
 * progress and shows the error as a toast. The two click cases read the phone and chatBean fields
 * that these callbacks fill.
 */
package com.zalviren.huiti.module.mine.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.chat.bean.ChatBeanH5;
import com.zalviren.huiti.module.chat.ui.AppChatActivity;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;

import java.util.HashMap;

public class ContactServiceActivity extends AppBaseActivity {

    @BindView(R.id.contact_service_tv)
    TextView phoneTv;

    private String phone;
    private ChatBeanH5 chatBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_service;
    }

    @Override
    public void initData() {
        showProgress();
        getPhone();
    }

    private void getPhone() {
        HashMap<String, String> paramsMap = new HashMap<>();
        NetworkManager.INSTANCE
                .post("api/index.php?ac=index&ob=config&var=toptel", paramsMap, new NetworkManager.OnRequestCallBack() {
                    @Override
                    public void onOk(String response) {
                        // Reads the nested data.datavalue string from the reply.
                        phone = GsonUtils.getStringFromJSON(response, "data", "datavalue");
                        phoneTv.setText("电话：" + phone);
                        // The chat request starts only after the phone request succeeds, so if the
                        // phone request fails, chatBean stays null and the chat button does
                        // nothing.
                        getChatInfo();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        hideProgress();
                        ToastUtil.showToast(ContactServiceActivity.this, errorMessage);
                    }
                });

    }

    private void getChatInfo() {
        HashMap<String, String> paramsMap = new HashMap<>();
        NetworkManager.INSTANCE
                .post("api/index.php?ac=index&ob=im", paramsMap, new NetworkManager.OnRequestCallBack() {
                    @Override
                    public void onOk(String response) {
                        // chatBean is only set here. Until this succeeds, tapping chat does
                        // nothing.
                        chatBean = new ChatBeanH5();
                        chatBean.setUser_id(GsonUtils.getStringFromJSON(response, "data", "uid"));
                        chatBean.setChat_id(GsonUtils.getStringFromJSON(response, "data", "chat_id"));
                        chatBean.setUser_name(GsonUtils.getStringFromJSON(response, "data", "name"));
                        chatBean.setUser_head(GsonUtils.getStringFromJSON(response, "data", "images"));
                        hideProgress();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        hideProgress();
                        ToastUtil.showToast(ContactServiceActivity.this, errorMessage);
                    }
                });

    }

    @Override
    @OnClick({R.id.contact_call_tv, R.id.contact_chat_tv})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.contact_call_tv:
                // If the phone request has not succeeded yet, phone is still null, and string
                // concatenation puts the text null after tel:.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phone));
                // The dialer is launched with FLAG_ACTIVITY_NEW_TASK, so it opens in its own task
                // rather than on this activity's stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.contact_chat_tv:
                if (chatBean == null) {
                    break;
                }
                // Only a chat user id that differs from the logged-in user's uid opens
                // AppChatActivity; an equal id shows a toast saying the user cannot chat with
                // themselves. The else-if repeats the same test, negated, so exactly one branch
                // runs.
                if (!UserHelper.getUserInfo().getUid().equals(chatBean.getUser_id())) {
                        AppChatActivity.startActivity(this, chatBean.getUser_id(), chatBean.getChat_id(), chatBean.getUser_head(), chatBean.getUser_name());
                    } else if (UserHelper.getUserInfo().getUid().equals(chatBean.getUser_id())) {
                        showToast("不能和自己聊天");
                    }
                break;
        }
    }
}
