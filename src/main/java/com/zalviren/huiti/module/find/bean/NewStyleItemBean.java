/*
 * Six string fields, the two prices and the sales count included, each readable through a getter;
 * nothing in the class sets them.
 */
package com.zalviren.huiti.module.find.bean;

/**
 * 新款团购商品 (webapp.php?c=tuan&a=tuan_list → err_msg.tuan_list).
 */
public class NewStyleItemBean {
    private String tuan_id;
    private String image;
    private String name;
    /**
     * start_price and price are kept apart as plain strings; the class does no parsing or
     * comparison of them.
     */
    private String start_price;
    private String price;
    private String sales;

    public String getTuan_id() {
        return tuan_id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getStart_price() {
        return start_price;
    }

    public String getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }
}
