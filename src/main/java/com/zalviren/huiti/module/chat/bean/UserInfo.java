/*
 * Mutable holder of the chat user. Every field starts null, so a new UserInfo() stands for nobody
 * logged in to chat.
 */
package com.zalviren.huiti.module.chat.bean;

/**
 * The chat user: app uid, avatar, shown name and the chat account's id and password.
 */
public class UserInfo {

    private String uid;
    private String avatar;
    private String display_name;
    /**
     * ChatHelper.init compares this with the chat client's current user. A null never matches, so
     * an empty UserInfo logs out any chat login.
     */
    private String chat_id;
    private String chat_pwd;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getChat_pwd() {
        return chat_pwd;
    }

    public void setChat_pwd(String chat_pwd) {
        this.chat_pwd = chat_pwd;
    }
}
