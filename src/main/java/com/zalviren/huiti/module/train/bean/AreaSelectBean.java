package com.zalviren.huiti.module.train.bean;

/**
 * A circle the publish screen's picker offers.
 */
public class AreaSelectBean {

    /**
     * No setters; only parsing fills these.
     */
    private String circle_id;
    private String circle_name;

    public String getCircle_id() {
        return circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }
}
