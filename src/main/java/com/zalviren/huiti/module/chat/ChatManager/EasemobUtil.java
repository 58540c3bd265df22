package com.zalviren.huiti.module.chat.ChatManager;

import com.zalviren.huiti.module.chat.bean.ChatSession;

import java.util.List;

/**
 * The stored conversations.
 */
public enum EasemobUtil {

    INSTANCE;

    /** Every session, the latest message first. */
    public List<ChatSession> getAllChatSessions() {
        return ChatSession.getAll();
    }
}
