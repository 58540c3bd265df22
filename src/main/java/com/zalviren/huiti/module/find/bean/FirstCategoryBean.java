package com.zalviren.huiti.module.find.bean;

/**
 * 一级分类 of the left category list; check marks the selected one.
 */
public class FirstCategoryBean {
    private String gc_name;
    private boolean check;

    public String getGc_name() {
        return gc_name;
    }

    /**
     * No setters: fields stay null and false unless filled by reflection.
     */
    public boolean isCheck() {
        return check;
    }
}
