package com.zalviren.huiti.module.train.bean;

/**
 * A member near the user, or in a member's friends, following or fans list. member_birthday is
 * in epoch milliseconds; distance is in metres.
 */
public class NearItemBean {

    private String member_id;
    private String member_avatar;
    private String member_name;
    private String member_sex;
    /**
     * Epoch milliseconds in a string; parse as long, because the value is too large for an int.
     */
    private String member_birthday;
    /**
     * 0.0 when the reply leaves it out.
     */
    private double distance;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public String getMember_birthday() {
        return member_birthday;
    }

    public double getDistance() {
        return distance;
    }
}
