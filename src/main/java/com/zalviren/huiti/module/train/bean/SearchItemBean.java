package com.zalviren.huiti.module.train.bean;

/**
 * A post found by search, in a member's post list or among the favourites: a circle post that
 * also names its circle.
 */
public class SearchItemBean extends CircleItemBean {

    /**
     * Adds the circle id, which the parent class lacks; every other field comes from
     * CircleItemBean.
     */
    private String circle_id;

    public String getCircle_id() {
        return circle_id;
    }
}
