/*
 * One home-page product with its name, image address and price. The price is kept as a String, so
 * it is shown exactly as received.
 */
package com.zalviren.huiti.module.home.bean;

/**
 * 首页商品
 */
public class HomeGoodBean {
    public String goods_name;
    public String goods_image;
    public String goods_price;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }
}
