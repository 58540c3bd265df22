package com.zalviren.huiti.module.chat.event;

import com.zalviren.huiti.module.chat.bean.ChatMessage;

/**
 * Posted when a chat message has been received and stored.
 */
public class NewMessageReceivedEvent {

    /**
     * The message as stored, with its new id and final content.
     */
    private final ChatMessage chatMessage;

    public NewMessageReceivedEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
