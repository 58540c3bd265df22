package com.zalviren.huiti.helper;

import com.zalviren.huiti.base.MainApplication;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.bean.UserInfo;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.Settings;
import com.zalviren.huiti.utils.ValidateUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The logged-in user: the main token (kept by BaseUserHelper), the shop token and the user's
 * info, all in Settings. Saving or clearing the token tells listeners through LoginStatusEvent.
 */
public class UserHelper extends BaseUserHelper {

    private final static String SHOP_TOKEN = "current_shop_token";
    private final static String USER_INFO = "current_user_info";

    public static void saveUserKey(String token) {
        // The token is saved before the event, so listeners reading it get the new one.
        saveCurrentToken(token);
        EventBus.getDefault().post(new LoginStatusEvent(LoginStatusEvent.LoginStatus.LOGIN));
    }

    /**
     * Logs out: the token and user info are dropped and the chat client logs out.
     */
    public static void clearUserKey() {
        clearCurrentToken();
        Settings.setString(USER_INFO, "");
        // An empty UserInfo has no chat id, so ChatHelper.init logs the chat client out.
        ChatHelper.init(MainApplication.getAppContext(), new UserInfo());
        EventBus.getDefault().post(new LoginStatusEvent(LoginStatusEvent.LoginStatus.LOGINOUT));
    }

    public static String getShopToken() {
        String token = Settings.getString(SHOP_TOKEN, null);
        // Only a value ValidateUtils accepts comes back, else null; clearing writes "" rather than
        // removing the key.
        return ValidateUtils.isValidate(token) ? token : null;
    }

    public static void saveShopToken(String token) {
        Settings.setString(SHOP_TOKEN, token);
    }

    public static void clearShopKey() {
        Settings.setString(SHOP_TOKEN, "");
    }

    /**
     * @return the saved user, or null when nobody is logged in
     */
    public static UserInfoBean getUserInfo() {
        return GsonUtils.jsonToBean(Settings.getString(USER_INFO, null), UserInfoBean.class);
    }

    public static void saveUserInfo(UserInfoBean userInfo) {
        Settings.setString(USER_INFO, GsonUtils.serializedToJson(userInfo));
        // The uid is also stored on its own under "user_id"; a null userInfo throws here.
        Settings.setString("user_id", userInfo.getUid());
    }
}
