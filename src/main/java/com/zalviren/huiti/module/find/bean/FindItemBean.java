/*
 * Holds one entry of the list that FindFragment shows, filled by GsonUtils.jsonToBeanList from the
 * data field of the api/corporation/index.php response with a Gson TypeToken. Every field is a
 * String with a plain getter and setter and no checks, so nulls and whatever text the server sends
 * are kept as they are. Under Gson's default naming each field is matched to the JSON key spelled
 * the same way, so renaming a field or changing its case stops that key from being read.
 */
package com.zalviren.huiti.module.find.bean;

/**
 * No constructor is declared, so the implicit no-argument one is used and every field stays null
 * until the JSON or a setter fills it.
 */
public class FindItemBean {

    /**
     * FindFragment's item click appends this value unchanged as the store_id query parameter of
     * the detail page URL, so a null here becomes the text null in that URL.
     */
    private String dpid;
    private String uid;
    private String username;
    private String dpname;
    private String dbtop;
    private String corpprovince;
    private String corpcity;
    private String dpcc;
    private String dpjj;
    private String dptime;
    private String lxqq;
    private String lanmubg;
    private String dptod;
    private String hightbg;
    private String dplogo;
    private String dpbj;
    private String add;
    private String qrcode;
    private String dpsealed;
    private String address;
    /**
     * Coordinates are kept as text like the other fields; any numeric use must parse them first,
     * and parsing a null or empty value throws, so callers have to check before converting.
     */
    private String xpoint;
    private String ypoint;
    private String typeid;
    private String classid;
    private String threeid;
    private String credibilitys;
    private String flid;
    /**
     * The counts arrive as Strings, so comparing or sorting them as text orders by characters, for
     * example "9" after "10"; parse them to numbers before any arithmetic or ordering.
     */
    private String subscribe_count;
    private String follow_count;
    private String order_count;
    private String categories_name;

    /**
     * Returns the stored reference directly; no default is substituted when the JSON lacked the
     * key.
     */
    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }

    public String getDbtop() {
        return dbtop;
    }

    public void setDbtop(String dbtop) {
        this.dbtop = dbtop;
    }

    public String getCorpprovince() {
        return corpprovince;
    }

    public void setCorpprovince(String corpprovince) {
        this.corpprovince = corpprovince;
    }

    public String getCorpcity() {
        return corpcity;
    }

    public void setCorpcity(String corpcity) {
        this.corpcity = corpcity;
    }

    public String getDpcc() {
        return dpcc;
    }

    public void setDpcc(String dpcc) {
        this.dpcc = dpcc;
    }

    public String getDpjj() {
        return dpjj;
    }

    public void setDpjj(String dpjj) {
        this.dpjj = dpjj;
    }

    public String getDptime() {
        return dptime;
    }

    public void setDptime(String dptime) {
        this.dptime = dptime;
    }

    public String getLxqq() {
        return lxqq;
    }

    public void setLxqq(String lxqq) {
        this.lxqq = lxqq;
    }

    public String getLanmubg() {
        return lanmubg;
    }

    public void setLanmubg(String lanmubg) {
        this.lanmubg = lanmubg;
    }

    public String getDptod() {
        return dptod;
    }

    public void setDptod(String dptod) {
        this.dptod = dptod;
    }

    public String getHightbg() {
        return hightbg;
    }

    public void setHightbg(String hightbg) {
        this.hightbg = hightbg;
    }

    public String getDplogo() {
        return dplogo;
    }

    public void setDplogo(String dplogo) {
        this.dplogo = dplogo;
    }

    public String getDpbj() {
        return dpbj;
    }

    public void setDpbj(String dpbj) {
        this.dpbj = dpbj;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getDpsealed() {
        return dpsealed;
    }

    public void setDpsealed(String dpsealed) {
        this.dpsealed = dpsealed;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getXpoint() {
        return xpoint;
    }

    public void setXpoint(String xpoint) {
        this.xpoint = xpoint;
    }

    public String getYpoint() {
        return ypoint;
    }

    public void setYpoint(String ypoint) {
        this.ypoint = ypoint;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getThreeid() {
        return threeid;
    }

    public void setThreeid(String threeid) {
        this.threeid = threeid;
    }

    public String getCredibilitys() {
        return credibilitys;
    }

    public void setCredibilitys(String credibilitys) {
        this.credibilitys = credibilitys;
    }

    public String getFlid() {
        return flid;
    }

    public void setFlid(String flid) {
        this.flid = flid;
    }

    public String getSubscribe_count() {
        return subscribe_count;
    }

    public void setSubscribe_count(String subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    /**
     * Written with an underscore like the counts, which is the spelling the JSON key must have
     * under Gson's default naming.
     */
    public String getCategories_name() {
        return categories_name;
    }

    public void setCategories_name(String categories_name) {
        this.categories_name = categories_name;
    }
}
