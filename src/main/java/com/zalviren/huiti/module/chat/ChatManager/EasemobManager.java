package com.zalviren.huiti.module.chat.ChatManager;

import com.hyphenate.chat.EMClient;

/**
 * The chat client's state.
 */
public enum EasemobManager {

    INSTANCE;

    /** Whether the chat client has a login (one that the server has not ended). */
    public boolean isLogin() {
        // Does not check the connection; a kept login counts while offline.
        return EMClient.getInstance().isLoggedInBefore();
    }
}
