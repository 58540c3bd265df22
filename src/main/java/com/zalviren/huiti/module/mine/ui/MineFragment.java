/*
 * Builds the profile screen: the account header, a section for either the buyer or the employer
 * role, and entries that open other screens. init reads the user type from UserHelper and
 * registers for EventBus. initView uses that type, the stored login token and the "is_center"
 * setting to choose which views show and what the switch labels say. The event subscribers change
 * the name and avatar after edits made on other screens, and onClick sends users without a token
 * to login before any entry works. The "is_center" flag is shared with MineMallCenterActivity,
 * which hosts its own MineFragment and clears the flag when it is destroyed.
 */
package com.zalviren.huiti.module.mine.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.helper.LoginStatusEvent;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.module.live.PublishLiveActivity;
import com.zalviren.huiti.module.login.LoginActivity;
import com.zalviren.huiti.module.mine.event.AvatarModifyEvent;
import com.zalviren.huiti.module.mine.event.NickNameModifyEvent;
import com.zalviren.huiti.net.Apis;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.StatusBarUtil;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.web.ui.WebViewActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {
    @BindView(R.id.mine_avatar)
    ImageView mineAvatar;
    @BindView(R.id.mine_level_tv)
    TextView userLevelTv;
    @BindView(R.id.mine_user_name_tv)
    TextView mineNameTv;
    @BindView(R.id.mine_user_id_num_tv)
    TextView userIdNumTv;
    @BindView(R.id.mine_buy_layout)
    LinearLayout mineBuyLayout;
    @BindView(R.id.mine_good_num_tv)
    TextView mineGoodNumTv;
    @BindView(R.id.mine_shop_layout)
    LinearLayout mineShopLayout;
    @BindView(R.id.mine_change_to_tv)
    TextView changeToTv;
    @BindView(R.id.mine_change_tv)
    TextView changeTv;
    @BindView(R.id.mine_contact_service_ll)
    LinearLayout mineServiceLayout;
    /**
     * Role code from the stored user info; it stays 1 if init finds no user info. Only the value 2
     * picks the buyer layout, and every other value falls to the employer branch.
     */
    private int userType = 1;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the page becomes visible. The mineAvatar null check skips the work while
        // the views are not yet bound.
        if (isVisibleToUser) {
            if (mineAvatar != null) {
                // On M and above the decor view is set to lay out fullscreen in immersive mode.
                // Below M, the StatusBarUtil checks pick a Flyme or MIUI call, and other systems
                // are left unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
                } else if (StatusBarUtil.isFlyme()) {
                    StatusBarUtil.setFlymeUI(getActivity(), false);
                } else if (StatusBarUtil.isMiui()) {
                    StatusBarUtil.setMiuiUI(getActivity(), false);
                }
            }

        }
    }

    @Subscribe
    public void onEventMainThread(LoginStatusEvent event) {
    }

    @Subscribe
    public void onEventMainThread(NickNameModifyEvent event) {
        // Sets the label to the name carried by the event. ModifyNickNameActivity posts this event
        // after a successful rename. With @Subscribe's default thread mode, the method runs on the
        // thread that posted.
        mineNameTv.setText(event.getName());
    }

    @Subscribe
    public void onEventMainThread(AvatarModifyEvent event) {
        // Replaces the header image with the avatar from the event, drawn through the same
        // circular loader as initView.
        GlideHelper.INSTANCE.loadCircleImage(mineAvatar, event.getAvatar());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        // userType must be set here, because initView's role branch reads it.
        if (UserHelper.getUserInfo() != null) {
            userType = UserHelper.getUserInfo().getType();
        }
        // The isRegistered guard stops a second register call for this instance if init runs
        // again, which EventBus would otherwise reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {

        // A non-empty token counts as logged in. This branch then reads avatar, username and uid
        // from UserHelper.getUserInfo().
        if (!TextUtils.isEmpty(UserHelper.getCurrentToken())) {
            changeTv.setVisibility(View.VISIBLE);
            changeToTv.setVisibility(View.VISIBLE);
            userIdNumTv.setVisibility(View.VISIBLE);
            userLevelTv.setVisibility(View.VISIBLE);
            String avatar = UserHelper.getUserInfo().getAvatar();
            if (!avatar.contains("http")) {
                avatar = "http://" + avatar;
            }
            GlideHelper.INSTANCE.loadCircleImage(mineAvatar, avatar);
            mineNameTv.setText(UserHelper.getUserInfo().getUsername());
            userIdNumTv.setText("ID: " + UserHelper.getUserInfo().getUid());

        } else {
            // Logged out: the switch labels, ID and level are hidden, the header shows the bundled
            // head icon, and the name label shows a login/register prompt.
            changeTv.setVisibility(View.GONE);
            changeToTv.setVisibility(View.GONE);
            userIdNumTv.setVisibility(View.GONE);
            userLevelTv.setVisibility(View.GONE);
            GlideHelper.INSTANCE.loadCircleImage(mineAvatar, R.mipmap.head_icon);
            mineNameTv.setText("登录/注册");
        }

        // The buyer layout replaces the shop layout. The "is_center" flag decides whether the
        // labels say the user is in the buyer center with an offer to switch to the mall, or the
        // reverse.
        if (userType == 2) {//买手
            mineBuyLayout.setVisibility(View.VISIBLE);
            mineShopLayout.setVisibility(View.GONE);

            if(Settings.getBoolean("is_center",false)){
                changeTv.setText("您在买手中心");
                changeToTv.setText("切换到商城中心 >");
            }else {
                changeTv.setText("您在商城中心");
                changeToTv.setText("切换到买手中心 >");
            }
        } else {//雇主
            // Employer branch: the same label scheme as the buyer branch, naming the employer
            // center instead.
            mineShopLayout.setVisibility(View.VISIBLE);
            mineBuyLayout.setVisibility(View.GONE);

            if(Settings.getBoolean("is_center",false)){
                changeTv.setText("您在雇主中心");
                changeToTv.setText("切换到商城中心 >");
            }else {
                changeTv.setText("您在商城中心");
                changeToTv.setText("切换到雇主中心 >");
            }
        }

    }

    @Override
    protected void initData() {
    }

    /**
     * Posts an empty parameter map to the member index endpoint. On success it only logs the
     * response, and on failure it shows the error as a toast. Both paths hide the progress
     * indicator first.
     */
    private void getMineData() {
        HashMap<String, String> params = new HashMap<>();
        NetworkManager.INSTANCE.post("api/index.php?act=member_index", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                hideProgress();
                LogCatUtil.e("appdebug", "个人页:" + response);
            }

            @Override
            public void onError(String errorMessage) {
                hideProgress();
                ToastUtil.showToast(getContext(), errorMessage);
            }
        });
    }

    @OnClick({R.id.mine_avatar, R.id.mine_good_like_rl, R.id.mine_my_order_tv, R.id.mine_setting_tv,
            R.id.mine_help_center_tv, R.id.mine_feed_back_tv, R.id.mine_shop_privilege_rl, R.id.mine_contact_service_tv, R.id.mine_start_video_tv, R.id.mine_change_to_tv, R.id.mine_buy_privilege_tv, R.id.mine_my_account_tv, R.id.mine_my_main_page_tv, R.id.mine_shop_auth_tv, R.id.mine_address_manage_tv, R.id.mine_tie_favourite_tv})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Without a token, any bound view opens LoginActivity, so every case below may assume a
        // logged-in user.
        if (TextUtils.isEmpty(UserHelper.getCurrentToken())) {
            startActivity(LoginActivity.class);
        } else {
            switch (v.getId()) {
                case R.id.mine_avatar:
                    startActivity(SettingActivity.class);
                    break;
                case R.id.mine_good_like_rl:
                    startActivity(MineFavouriteActivity.class);
                    break;
                case R.id.mine_tie_favourite_tv:
                    startActivity(TieFavouriteActivity.class);
                    break;
                case R.id.mine_my_order_tv:
                    // Inside the center the native MyOrderActivity opens. Otherwise a web order
                    // page opens with the shop token appended to its address.
                    if(Settings.getBoolean("is_center",false)){
                        startActivity(MyOrderActivity.class);
                    }else {
                        WebViewActivity.startActivity(getContext(), "https://mall.example/webapp/wapindex/#/user/order_/all/null/1/"+ UserHelper.getShopToken());
                    }

                    break;
                case R.id.mine_setting_tv:

                    startActivity(SettingActivity.class);
                    break;
                case R.id.mine_help_center_tv:
                    WebViewActivity.startActivity(getActivityContext(), "http://web.example/home/template/wap/help_doc.html");

                    break;
                case R.id.mine_feed_back_tv:
                    startActivity(FeedBackActivity.class);

                    break;
                case R.id.mine_shop_privilege_rl:
                    ToastUtil.showToast(getContext(),"该功能开发中，敬请期待");
                    break;
                case R.id.mine_buy_privilege_tv:
                    ToastUtil.showToast(getContext(),"该功能开发中，敬请期待");
                    break;
                case R.id.mine_start_video_tv:
                    // Asks for storage, camera and audio permissions under request code 300, and
                    // shows the library's rationale dialog when it is needed. The live publishing
                    // screen opens only after all three are granted.
                    AndPermission.with(getActivityContext())
                            .requestCode(300)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            .rationale((requestCode, rationale) ->
                                    AndPermission.rationaleDialog(getActivityContext(), rationale).show())
                            .callback(new PermissionListener() {
                                @Override
                                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                    startActivity(PublishLiveActivity.class);
                                }

                                @Override
                                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                    // The settings dialog appears only if a denied permission can
                                    // no longer be requested. An ordinary denial does nothing, so
                                    // the user can tap again to be asked again.
                                    if (AndPermission.hasAlwaysDeniedPermission(getActivityContext(), deniedPermissions)) {
                                        AndPermission.defaultSettingDialog(getActivityContext()).show();
                                    }
                                }
                            })
                            .start();

                    break;
                case R.id.mine_change_to_tv:
                    // The flag flips each time. Leaving the center clears it and finishes the host
                    // activity. Entering the center sets it before opening MineMallCenterActivity,
                    // so the MineFragment there reads true and shows the center labels.
                    if(Settings.getBoolean("is_center",false)){
                        Settings.setBoolean("is_center",false);
                        finishActivity();
                    }else {
                        Settings.setBoolean("is_center",true);
                        Intent intent =new Intent(getContext(),MineMallCenterActivity.class);
                        startActivity(intent);
                    }


                    break;
                case R.id.mine_my_account_tv:
                    // Opens the account web page with the current login token in the query.
                    WebViewActivity.startActivity(getActivityContext(), "https://web.example/wap/?ac=user&ob=m_Account&token=" + UserHelper.getCurrentToken());
                    break;
                case R.id.mine_my_main_page_tv:
                    // Opens the user's main web page, built from the stored store_id and the
                    // current token.
                    WebViewActivity.startActivity(getContext(), "https://web.example/wap/index.php?ac=user&ob=buyer_detail&store_id="+UserHelper.getUserInfo().getStore_id()+"&token=" + UserHelper.getCurrentToken());
                    break;
                case R.id.mine_shop_auth_tv:
                    ToastUtil.showToast(getContext(),"该功能开发中，敬请期待");
                    break;
                case R.id.mine_address_manage_tv:
                    // Unlike the other web entries, this address is built from Apis.newDomain with
                    // the shop token, and it is logged before the page opens.
                    String addressUrl = Apis.newDomain + "webapp/wapindex/#/user/receiptAddress/" + UserHelper.getShopToken();
                    LogCatUtil.e("appdebug", "跳转地址:" + addressUrl);
                    WebViewActivity.startActivity(getActivityContext(), addressUrl);
                    break;
                case R.id.mine_contact_service_tv:
                    startActivity(ContactServiceActivity.class);
                    break;

            }
        }

    }

}
