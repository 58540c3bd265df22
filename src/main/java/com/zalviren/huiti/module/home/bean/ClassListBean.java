package com.zalviren.huiti.module.home.bean;

/**
 * 服务分类, 按 catid 缓存 (ac=award&ob=class)
 */
public class ClassListBean {
    public String catid;
    public String name;

    /**
     * Only catid has a getter. name is read through its public field.
     */
    public String getCatid() {
        return catid;
    }
}
