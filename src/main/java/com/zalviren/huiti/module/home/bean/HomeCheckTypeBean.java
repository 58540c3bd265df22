/*
 * One selectable type, an id paired with its display name type_name, used for both store types and
 * diagnosis types.
 */
package com.zalviren.huiti.module.home.bean;

/**
 * 店铺类型和诊断类型 (ac=store&ob=type, ac=diagnosis&ob=type)
 */
public class HomeCheckTypeBean {
    public String id;
    public String type_name;

    public String getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }
}
