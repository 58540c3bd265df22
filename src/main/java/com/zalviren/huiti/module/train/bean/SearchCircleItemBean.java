/*
 * Holds a circle's id and name, both exposed through getters only.
 */
package com.zalviren.huiti.module.train.bean;

/**
 * A circle found by search.
 */
public class SearchCircleItemBean {

    private String circle_id;
    private String circle_name;

    public String getCircle_id() {
        return circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }
}
