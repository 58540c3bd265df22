/*
 * Holds a circle's id, name and picture address. All three have getters only and no setters.
 */
package com.zalviren.huiti.module.train.bean;

/**
 * A recommended circle with its picture.
 */
public class RecommendItemBean {

    private String circle_id;
    private String circle_name;
    private String circle_img;

    public String getCircle_id() {
        return circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public String getCircle_img() {
        return circle_img;
    }
}
