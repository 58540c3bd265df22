/*
 * Holds another member's profile: picture, sex, birthday, name and the friend, following and fan
 * counts. The fan count and is_look are the only fields with setters. A follow or unfollow can
 * therefore be reflected by updating those two fields in place.
 */
package com.zalviren.huiti.module.train.bean;

/**
 * Another member's profile: counts as numeric strings, is_look 0 when not followed.
 */
public class NearMemberInfoBean {

    private String member_avatar;
    private String member_sex;
    private String member_birthday;
    private String member_name;
    private String friends;
    private String look_num;
    private String fans;
    private int is_look;

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public String getMember_birthday() {
        return member_birthday;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getFriends() {
        return friends;
    }

    public String getLook_num() {
        return look_num;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public int getIs_look() {
        return is_look;
    }

    public void setIs_look(int is_look) {
        this.is_look = is_look;
    }
}
