/*
 * One region entry with a numeric id, the id of its parent region and a display name, all exposed
 * read-only through getters.
 */
package com.zalviren.huiti.module.home.bean;

/**
 * 省市区地址 (assets province/city/region.txt)
 */
public class HomeAddressBean {
    public int id;
    public int parent_id;
    public String region_name;

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getRegion_name() {
        return region_name;
    }
}
