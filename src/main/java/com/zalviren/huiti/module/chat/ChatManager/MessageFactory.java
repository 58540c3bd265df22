/*
 * Builds outgoing ChatMessage objects for the chat module. Every create method starts from
 * getBaseMessage, which stamps a new random id, the current time and the sender's uid, avatar and
 * display name. The create method then sets the message type and either the content or a local
 * file path. getInstance creates one shared instance lazily.
 */
package com.zalviren.huiti.module.chat.ChatManager;

import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.bean.ChatMessage;

import java.util.UUID;

/**
 * description: 创建ChatMessage的工厂类
 */
public class MessageFactory {

    public static MessageFactory instance;

    public static MessageFactory getInstance() {
        if (instance == null) {
            instance = new MessageFactory();
        }

        return instance;
    }

    /**
     * Goods messages carry their content like text messages but are tagged TYPE_BLEND, and the
     * chat adapter renders that type with the text item.
     */
    public ChatMessage createGoodsMessage(String content) {
        ChatMessage message = getBaseMessage();
        message.setContent(content);
        message.setType(ChatMessage.TYPE_BLEND);

        return message;
    }

    public ChatMessage createTextMessage(String content) {
        ChatMessage message = getBaseMessage();
        message.setContent(content);
        message.setType(ChatMessage.TYPE_TEXT);

        return message;
    }

    /**
     * For images the path goes into localUrl and the content stays unset.
     */
    public ChatMessage createImageMessage(String imgUrl) {
        ChatMessage message = getBaseMessage();
        message.setType(ChatMessage.TYPE_IMAGE);
        message.setLocalUrl(imgUrl);

        return message;
    }

    /**
     * voiceTime is stored unchanged as the voice length.
     */
    public ChatMessage createVoiceMessage(String voicePath, int voiceTime) {
        ChatMessage message = getBaseMessage();
        message.setVoiceLength(voiceTime);
        message.setType(ChatMessage.TYPE_VOICE);
        message.setLocalUrl(voicePath);

        return message;
    }

    /**
     * 获取ChatMessage的基本信息
     */
    public ChatMessage getBaseMessage() {
        ChatMessage message = new ChatMessage();
        message.setPlayed(1);
        // A random UUID gives each message built here its own id.
        message.setId(UUID.randomUUID().toString());
        message.setCreate_time(System.currentTimeMillis());
        // The sender fields are copied from the object ChatHelper.getUserInfo() returns, which is
        // fetched once for each field.
        message.setUid(ChatHelper.getUserInfo().getUid());
        message.setAvatar(ChatHelper.getUserInfo().getAvatar());
        message.setDisplay_name(ChatHelper.getUserInfo().getDisplay_name());

        return message;
    }
}
