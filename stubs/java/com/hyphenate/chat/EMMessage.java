/*
 * Stand-in for the Hyphenate chat SDK's EMMessage (com.hyphenate.chat): a message to send or
 * one received, with its body, attributes and status callback. See EMClient for the chat server.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class EMMessage {

    public enum ChatType {
        Chat, GroupChat
    }

    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private EMMessageBody body;
    private JSONObject attributes = new JSONObject();
    private long msgTime = System.currentTimeMillis();
    private EMCallBack callback;

    private static EMMessage create(String to, EMMessageBody body) {
        EMMessage m = new EMMessage();
        m.from = EMClient.getInstance().getCurrentUser();
        m.to = to;
        m.body = body;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return create(to, new EMTextMessageBody(content));
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        // This stub ignores sendOriginalImage and always uploads the file as it is, whereas the
        // SDK sends a compressed copy when it is false.
        return create(to, new EMImageMessageBody(filePath, null));
    }

    public static EMMessage createVoiceSendMessage(String filePath, int length, String to) {
        return create(to, new EMVoiceMessageBody(filePath, null, length));
    }

    /** A message as the chat server delivers it. */
    static EMMessage fromJson(JSONObject o) throws JSONException {
        EMMessage m = new EMMessage();
        m.from = o.getString("from");
        m.to = o.getString("to");
        m.chatType = "groupchat".equals(o.optString("chat_type")) ? ChatType.GroupChat : ChatType.Chat;
        m.msgTime = o.getLong("time");
        m.attributes = o.optJSONObject("ext") == null ? new JSONObject() : o.getJSONObject("ext");
        String url = o.optString("url", null);
        switch (o.getString("type")) {
            case "image":
                m.body = new EMImageMessageBody(null, url);
                break;
            case "voice":
                m.body = new EMVoiceMessageBody(null, url, o.optInt("length"));
                break;
            default:
                m.body = new EMTextMessageBody(o.optString("msg"));
        }
        return m;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    EMCallBack getCallback() {
        return callback;
    }

    public void setAttribute(String key, String value) {
        put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        put(key, value);
    }

    private void put(String key, Object value) {
        try {
            attributes.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    JSONObject getAttributes() {
        return attributes;
    }

    /** The attribute as text, or the default when the message has none under the key. */
    public String getStringAttribute(String key, String defaultValue) {
        return attributes.has(key) ? attributes.optString(key) : defaultValue;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
