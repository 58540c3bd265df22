/*
 * Holds one post: the ids and names of the post, its circle and its author, the author's picture
 * and the raw picture string. Every field except imageList has only a getter. imageList stays null
 * until it is set from outside, so readers should not assume it is present.
 */
package com.zalviren.huiti.module.train.bean;

import java.util.List;

/**
 * One post in a circle's post list; imgurl is a comma-separated list the screen splits into
 * imageList.
 */
public class CircleItemBean {

    private String theme_id;
    private String theme_name;
    private String theme_content;
    private String circle_name;
    private String member_name;
    private String member_avatar;
    private String imgurl;
    private List<String> imageList;

    public String getTheme_id() {
        return theme_id;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public String getTheme_content() {
        return theme_content;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getImgurl() {
        return imgurl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
