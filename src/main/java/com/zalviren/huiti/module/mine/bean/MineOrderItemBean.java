/*
 * Holds a flat record made only of String values, each one public and each paired with a getter
 * and setter that read or write it directly. There is no validation, conversion or derived value.
 * Nothing in the class ties one field to another, so callers set and read each value on its own.
 * The no-argument constructor leaves every field null until assignments or setters fill it.
 */
package com.zalviren.huiti.module.mine.bean;

public class MineOrderItemBean {
    /**
     * Every field is a String, including ones whose names suggest amounts, counts or times, such
     * as money, price, views, joinnum and dateline. Any arithmetic, comparison or date handling
     * must parse them first, and an absent value stays null rather than zero.
     */
    public String tid;
    public String buid;
    public String username;
    public String subject;
    public String uid;
    public String dateline;
    public String shielding;
    public String catid;
    public String store_type;
    public String once_class;
    public String paytime;
    public String endtime;
    public String bname;
    public String xsmoney;
    public String money;
    public String increase;
    public String original;
    public String displayorder;
    public String tgslsz;
    public String taskset;
    public String taskmode;
    public String taskpay;
    public String join_min_followers;
    public String join_start_time;
    public String join_end_time;
    public String tender;
    public String draftpay;
    public String jinefanhuan;
    public String price_band;
    public String toptime3;
    public String endfqpay;
    public String urgent;
    public String service_type;
    public String toptime2;
    public String phone;
    public String three_class;
    public String repeat_interval;

    /**
     * Declared explicitly with an empty body, so each field keeps the Java default of null after
     * construction; no value is defaulted to an empty string or to zero.
     */
    public MineOrderItemBean() {

    }

    /**
     * Each accessor pair just returns or assigns its field. Because the fields are also public,
     * writing bean.buid directly and calling setBuid have the same effect, and neither one
     * notifies anything.
     */
    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getShielding() {
        return shielding;
    }

    public void setShielding(String shielding) {
        this.shielding = shielding;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    /**
     * Accessor names keep the underscore spelling of their fields, as in getStore_type, so code
     * that derives a property name from the getter arrives at store_type, the same as the field
     * name.
     */
    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getOnce_class() {
        return once_class;
    }

    public void setOnce_class(String once_class) {
        this.once_class = once_class;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getXsmoney() {
        return xsmoney;
    }

    public void setXsmoney(String xsmoney) {
        this.xsmoney = xsmoney;
    }

    /**
     * money, xsmoney and price are separate fields with separate setters; changing one leaves the
     * others as they were.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIncrease() {
        return increase;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getTgslsz() {
        return tgslsz;
    }

    public void setTgslsz(String tgslsz) {
        this.tgslsz = tgslsz;
    }

    public String getTaskset() {
        return taskset;
    }

    public void setTaskset(String taskset) {
        this.taskset = taskset;
    }

    public String getTaskmode() {
        return taskmode;
    }

    public void setTaskmode(String taskmode) {
        this.taskmode = taskmode;
    }

    public String getTaskpay() {
        return taskpay;
    }

    public void setTaskpay(String taskpay) {
        this.taskpay = taskpay;
    }

    /**
     * No check keeps join_min_followers at or below join_max_followers; both are stored exactly as
     * given.
     */
    public String getJoin_min_followers() {
        return join_min_followers;
    }

    public void setJoin_min_followers(String join_min_followers) {
        this.join_min_followers = join_min_followers;
    }

    /**
     * join_start_time and join_end_time are independent strings; no code here checks that the
     * start comes before the end or that either parses as a time.
     */
    public String getJoin_start_time() {
        return join_start_time;
    }

    public void setJoin_start_time(String join_start_time) {
        this.join_start_time = join_start_time;
    }

    public String getJoin_end_time() {
        return join_end_time;
    }

    public void setJoin_end_time(String join_end_time) {
        this.join_end_time = join_end_time;
    }

    public String getTender() {
        return tender;
    }

    public void setTender(String tender) {
        this.tender = tender;
    }

    public String getDraftpay() {
        return draftpay;
    }

    public void setDraftpay(String draftpay) {
        this.draftpay = draftpay;
    }

    public String getJinefanhuan() {
        return jinefanhuan;
    }

    public void setJinefanhuan(String jinefanhuan) {
        this.jinefanhuan = jinefanhuan;
    }

    public String getPrice_band() {
        return price_band;
    }

    public void setPrice_band(String price_band) {
        this.price_band = price_band;
    }

    public String getToptime3() {
        return toptime3;
    }

    public void setToptime3(String toptime3) {
        this.toptime3 = toptime3;
    }

    public String getEndfqpay() {
        return endfqpay;
    }

    public void setEndfqpay(String endfqpay) {
        this.endfqpay = endfqpay;
    }

    public String getUrgent() {
        return urgent;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getToptime2() {
        return toptime2;
    }

    public void setToptime2(String toptime2) {
        this.toptime2 = toptime2;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getThree_class() {
        return three_class;
    }

    public void setThree_class(String three_class) {
        this.three_class = three_class;
    }

    public String getRepeat_interval() {
        return repeat_interval;
    }

    public void setRepeat_interval(String repeat_interval) {
        this.repeat_interval = repeat_interval;
    }


    /**
     * A further block of fields starts here, between accessors; where a field is declared in the
     * class does not change how it is read or written.
     */
    public String tasknamestatus;
    public String taskorder;
    public String tping;
    public String weibo;
    public String planning_time;
    public String join_max_followers;
    public String grade;


    public String getTasknamestatus() {
        return tasknamestatus;
    }

    public void setTasknamestatus(String tasknamestatus) {
        this.tasknamestatus = tasknamestatus;
    }

    public String getTaskorder() {
        return taskorder;
    }

    public void setTaskorder(String taskorder) {
        this.taskorder = taskorder;
    }

    public String getTping() {
        return tping;
    }

    public void setTping(String tping) {
        this.tping = tping;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getPlanning_time() {
        return planning_time;
    }

    public void setPlanning_time(String planning_time) {
        this.planning_time = planning_time;
    }

    public String getJoin_max_followers() {
        return join_max_followers;
    }

    public void setJoin_max_followers(String join_max_followers) {
        this.join_max_followers = join_max_followers;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String price;
    public String weibo_gjsz3;
    public String views;
    public String weibo_sjfp;
    public String second_class;
    public String draftnum;
    public String wping;
    public String weibo_gjsz1;
    public String weibo_gjsz2;
    public String item;
    public String weibo_jiage;
    public String weibo_gjsza;
    public String acdraft;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWeibo_gjsz3() {
        return weibo_gjsz3;
    }

    public void setWeibo_gjsz3(String weibo_gjsz3) {
        this.weibo_gjsz3 = weibo_gjsz3;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getWeibo_sjfp() {
        return weibo_sjfp;
    }

    public void setWeibo_sjfp(String weibo_sjfp) {
        this.weibo_sjfp = weibo_sjfp;
    }

    public String getSecond_class() {
        return second_class;
    }

    public void setSecond_class(String second_class) {
        this.second_class = second_class;
    }

    public String getDraftnum() {
        return draftnum;
    }

    public void setDraftnum(String draftnum) {
        this.draftnum = draftnum;
    }

    public String getWping() {
        return wping;
    }

    public void setWping(String wping) {
        this.wping = wping;
    }

    public String getWeibo_gjsz1() {
        return weibo_gjsz1;
    }

    public void setWeibo_gjsz1(String weibo_gjsz1) {
        this.weibo_gjsz1 = weibo_gjsz1;
    }

    public String getWeibo_gjsz2() {
        return weibo_gjsz2;
    }

    public void setWeibo_gjsz2(String weibo_gjsz2) {
        this.weibo_gjsz2 = weibo_gjsz2;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getWeibo_jiage() {
        return weibo_jiage;
    }

    public void setWeibo_jiage(String weibo_jiage) {
        this.weibo_jiage = weibo_jiage;
    }

    public String getWeibo_gjsza() {
        return weibo_gjsza;
    }

    public void setWeibo_gjsza(String weibo_gjsza) {
        this.weibo_gjsza = weibo_gjsza;
    }

    public String getAcdraft() {
        return acdraft;
    }

    public void setAcdraft(String acdraft) {
        this.acdraft = acdraft;
    }

    public String joinnum;

    public String getJoinnum() {
        return joinnum;
    }

    public void setJoinnum(String joinnum) {
        this.joinnum = joinnum;
    }

    public String delay;

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    /**
     * As far as this class goes, toptime, toptime2 and toptime3 are three unrelated slots; no
     * accessor reads or writes more than one of them.
     */
    public String toptime;

    public String getToptime() {
        return toptime;
    }

    public void setToptime(String toptime) {
        this.toptime = toptime;
    }

    /**
     * number is kept as text like the rest, so leading zeros or non-digit characters survive a
     * round trip through the setter.
     */
    public String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
