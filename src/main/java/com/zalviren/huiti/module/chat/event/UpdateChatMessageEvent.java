package com.zalviren.huiti.module.chat.event;

/**
 * Posted when the stored chats changed: 1 a conversation was closed, 2 a session was deleted.
 */
public class UpdateChatMessageEvent {

    private final int type;

    /**
     * Only 1 and 2 have a meaning; the value is not checked.
     */
    public UpdateChatMessageEvent(int type) {
        this.type = type;
    }
}
