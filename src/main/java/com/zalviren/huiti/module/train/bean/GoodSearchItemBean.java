/*
 * Holds one search hit: its picture address, its name, its tuan_id and its starting price. The
 * price is kept as a string, not a number.
 */
package com.zalviren.huiti.module.train.bean;

/**
 * A group-buy good found by search.
 */
public class GoodSearchItemBean {

    private String image;
    private String name;
    private String start_price;
    private String tuan_id;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getStart_price() {
        return start_price;
    }

    public String getTuan_id() {
        return tuan_id;
    }
}
