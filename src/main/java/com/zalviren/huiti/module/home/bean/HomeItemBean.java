/*
 * One album entry with its id, title, cover pic and end_time. BuyerSpecialMoreActivity passes id
 * as the album_id extra and title as the title extra. end_time is a String, so a countdown has to
 * parse it.
 */
package com.zalviren.huiti.module.home.bean;

/**
 * 首页专辑, end_time 为秒 (c=tuan_album&a=index)
 */
public class HomeItemBean {
    public String id;
    public String title;
    public String pic;
    public String end_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getEnd_time() {
        return end_time;
    }
}
