/*
 * Holds one reply's author picture, author name, text and time. Every field except the author name
 * has a setter, so a reply can also be filled in on the client.
 */
package com.zalviren.huiti.module.train.bean;

/**
 * One reply to a post; reply_addtime is in Unix seconds.
 */
public class ReplyBean {

    private String member_avatar;
    private String member_name;
    private String reply_content;
    /**
     * Kept as text, so a reader must parse it before formatting it as a date.
     */
    private String reply_addtime;

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getReply_addtime() {
        return reply_addtime;
    }

    public void setReply_addtime(String reply_addtime) {
        this.reply_addtime = reply_addtime;
    }
}
