package com.zalviren.huiti.module.chat;

import android.content.Context;
import android.text.TextUtils;

import com.zalviren.huiti.module.chat.bean.UserInfo;

/**
 * The chat side of the app: who is logged in to chat, and the app context it runs in.
 */
public class ChatHelper {

    private static Context appContext;
    private static UserInfo userInfo = new UserInfo();

    public static void init(Context context, UserInfo info) {
        appContext = context.getApplicationContext();
        userInfo = info == null ? new UserInfo() : info;
    }

    /**
     * Logs in to chat; without an account (logged out) there is nothing to log in to.
     */
    public static void login(String chatId, String pwd) {
        if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(pwd)) {
            return;
        }
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
