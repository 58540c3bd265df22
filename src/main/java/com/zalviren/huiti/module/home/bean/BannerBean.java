/*
 * Holds one home-page carousel slide: the image address in pic and the link opened when it is
 * tapped.
 */
package com.zalviren.huiti.module.home.bean;

/**
 * 首页轮播图: 图片和点击链接 (data.slide_list)
 */
public class BannerBean {
    public String pic;
    public String link;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
