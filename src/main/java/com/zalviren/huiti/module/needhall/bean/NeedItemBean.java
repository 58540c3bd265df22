/*
 * Holds one need-hall entry. NeedFragment fills it through GsonUtils.jsonToBeanList from the data
 * array of the list response. Every value is kept as a String, including times, prices and counts,
 * and is converted only where it is used. NeedItemAdapter reads the fields through the getters to
 * build each row's text. NeedFragment reads tid to open the entry's detail page.
 */
package com.zalviren.huiti.module.needhall.bean;

public class NeedItemBean {

    /**
     * tid identifies the entry. NeedFragment puts it into the detail page address together with
     * the user token.
     */
    public String tid;
    public String uid;
    public String type;
    /**
     * price is shown as the order amount, followed by a yuan suffix.
     */
    public String price;
    public String price_band;
    /**
     * avatarfile is passed to GlideHelper, which loads it as the circular avatar.
     */
    public String avatarfile;
    /**
     * number is shown twice by the adapter, once as the order number and once as the quantity in
     * pieces.
     */
    public String number;
    /**
     * store_type fills the shop type line of the left text block.
     */
    public String store_type;
    public String subject;
    /**
     * money is shown as the commission per piece, with a yuan-per-piece suffix added by the
     * adapter.
     */
    public String money;
    public String username;
    /**
     * endtime holds epoch seconds as text. The adapter parses it with Long.parseLong, multiplies
     * by 1000 and compares it with the current time.
     */
    public String endtime;
    /**
     * class_name fills the category line of the right text block.
     */
    public String class_name;
    public String dateline;
    public String order_count;
    public String follow_count;
    public String subscribe_count;
    public String second_class;

    public String getSecond_class() {
        return second_class;
    }

    public void setSecond_class(String second_class) {
        this.second_class = second_class;
    }

    public String getTaskorder() {
        return taskorder;
    }

    public void setTaskorder(String taskorder) {
        this.taskorder = taskorder;
    }

    /**
     * taskorder is declared after its accessors and works like the other fields.
     */
    public String taskorder;

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPrice_band() {
        return price_band;
    }

    public void setPrice_band(String price_band) {
        this.price_band = price_band;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAvatarfile() {
        return avatarfile;
    }

    public void setAvatarfile(String avatarfile) {
        this.avatarfile = avatarfile;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getSubscribe_count() {
        return subscribe_count;
    }

    public void setSubscribe_count(String subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
