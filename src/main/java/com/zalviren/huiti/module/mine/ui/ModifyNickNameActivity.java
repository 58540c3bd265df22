/*
 * Lets the user change their nickname. The confirm button shows progress and posts the trimmed
 * text to the nickname endpoint. On code 200 it saves the name into the stored user info, posts a
 * NickNameModifyEvent that MineFragment uses to update its label, shows a toast and closes. Any
 * other result shows the server's error message and keeps the screen open.
 */
package com.zalviren.huiti.module.mine.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.helper.UserInfoBean;
import com.zalviren.huiti.module.mine.event.NickNameModifyEvent;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ModifyNickNameActivity extends AppBaseActivity {
    @BindView(R.id.modify_name_nick_name_edt)
    EditText nickNameEdt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nick_name;
    }

    @OnClick({R.id.confirm_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_btn:
                showProgress("更换中...");
                // Leading and trailing spaces are trimmed, and an empty result is still sent.
                String nickName = nickNameEdt.getText().toString().trim();
                HashMap<String, String> params = new HashMap<>();
                params.put("nickname", nickName);
                NetworkManager.INSTANCE.post("act=connect&op=change_nickname", params, new NetworkManager.OnRequestCallBack() {
                    @Override
                    public void onOk(String response) {
                        hideProgress();
                        int code = GsonUtils.getIntFromJSON(response, "code");
                        if (code == 200) {
                            // Writing the new name into the saved user info means MineFragment
                            // instances built later show it in initView. Screens already open only
                            // see it through the event.
                            UserInfoBean userInfo = UserHelper.getUserInfo();
                            userInfo.setUsername(nickName);
                            UserHelper.saveUserInfo(userInfo);
                            EventBus.getDefault().post(new NickNameModifyEvent(nickName));
                            ToastUtil.showToast(ModifyNickNameActivity.this, "昵称更换成功！");
                            finish();
                        } else {
                            // Reads the nested error message from the response's "datas" object.
                            ToastUtil.showToast(ModifyNickNameActivity.this, GsonUtils.getStringFromJSON(response, "datas", "error"));
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A network failure hides the progress and shows the error. The activity
                        // stays open so the user can try again.
                        hideProgress();
                        ToastUtil.showToast(ModifyNickNameActivity.this, errorMessage);
                    }
                });
                break;
        }
    }
}
