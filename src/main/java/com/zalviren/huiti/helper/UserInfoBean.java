/*
 * The login reply's user, parsed from JSON. Field names match the reply's keys, so renaming a
 * field stops it being filled. Only uid, username and avatar can be changed after parsing.
 */
package com.zalviren.huiti.helper;

/**
 * The user as the login reply's "data" gives it. type: 1 employer, 2 buyer.
 */
public class UserInfoBean {

    private String uid;
    private String username;
    private String avatar;
    /**
     * This is 0 when the reply has no type, and only 1 and 2 have a meaning.
     */
    private int type;
    private String store_id;
    private String chat_id;
    private String chat_pwd;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return type;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getChat_id() {
        return chat_id;
    }

    public String getChat_pwd() {
        return chat_pwd;
    }
}
