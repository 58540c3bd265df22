package com.zalviren.huiti.module.chat.bean;

/**
 * Whom to chat with, as a web page or the contact-service reply names them: app user id, chat
 * id, name and avatar.
 */
public class ChatBeanH5 {

    /**
     * Field names are the JSON keys, underscores included; renaming one stops it being read.
     */
    private String user_id;
    private String chat_id;
    private String user_name;
    private String user_head;

    public ChatBeanH5() {
    }

    /**
     * The order is user id, chat id, name, avatar; both ids are strings and easily swapped.
     */
    public ChatBeanH5(String userId, String chatId, String userName, String userHead) {
        this.user_id = userId;
        this.chat_id = chatId;
        this.user_name = userName;
        this.user_head = userHead;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }
}
