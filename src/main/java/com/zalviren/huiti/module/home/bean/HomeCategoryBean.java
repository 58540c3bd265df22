/*
 * One recommended home-page category: its catid, its display name and an image address stored in
 * imgurt, all read through getters.
 */
package com.zalviren.huiti.module.home.bean;

/**
 * 首页推荐分类 (data.recommend_class)
 */
public class HomeCategoryBean {
    public String catid;
    public String name;
    public String imgurt;

    public String getCatid() {
        return catid;
    }

    public String getName() {
        return name;
    }

    public String getImgurt() {
        return imgurt;
    }
}
