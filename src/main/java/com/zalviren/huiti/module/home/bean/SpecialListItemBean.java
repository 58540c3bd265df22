/*
 * One product inside an album. BuyerSpecialListActivity builds the product's detail page address
 * from tuan_id, and start_price stays a String for display.
 */
package com.zalviren.huiti.module.home.bean;

/**
 * 专辑里的商品 (c=tuan_album&a=tuan_list)
 */
public class SpecialListItemBean {
    public String tuan_id;
    public String name;
    public String image;
    public String start_price;

    public String getTuan_id() {
        return tuan_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getStart_price() {
        return start_price;
    }
}
