/*
 * A plain data holder for one order as it arrives in the order list response. Every field is a
 * public String, including those shown as amounts, so no number parsing or checking happens here.
 * OrderPageFragment fills a List of these by passing a TypeToken to GsonUtils.jsonToBeanList.
 * OrderItemAdapter then reads a few values through the getters. Each getter and setter only reads
 * or writes its field, with no conversion or null handling.
 */
package com.zalviren.huiti.module.order.bean;

public class OrderItemBean {
    /**
     * The fields are public and also have accessors, so code can reach a value either way and both
     * routes see the same value. With Gson's usual reflective mapping, a field is filled from the
     * JSON key of the same spelling, so renaming a field can leave it null after parsing.
     */
    public String uid;
    public String fhendtime;
    public String gwcg;
    public String yqkfjr;
    public String kuaid;
    /**
     * OrderItemAdapter puts this between the quantity label and the 件 unit, exactly as given.
     */
    public String shul;
    public String gwuid;
    public String tkcg;
    public String yunf;
    public String gwctime;
    public String zhongji;
    public String pingy;
    public String class_name;
    public String zhjcl;
    /**
     * OrderItemAdapter shows this as the order number. OrderPageFragment also uses it,
     * URL-encoded, as the tid query value when an item is clicked.
     */
    public String order_id;
    public String sffh;
    public String tping;
    public String sfsh;
    public String fhtime;
    public String ems;
    /**
     * The avatar source handed to GlideHelper.loadCircleImage for each row.
     */
    public String file_name;
    public String wping;
    public String classid;
    public String subject;
    /**
     * Shown by OrderItemAdapter before the 元 unit with no formatting, so whatever text the server
     * sends is what appears.
     */
    public String jiage;
    public String mjcd;
    public String gwddid;
    public String sffq;
    public String gwruid;
    public String classcpid;
    public String prodid;
    public String xnwp;
    public String wlgs;
    public String wlzh;
    public String sfxgjg;
    public String service_type;

    public String getGwuid() {
        return gwuid;
    }

    public void setGwuid(String gwuid) {
        this.gwuid = gwuid;
    }

    public String getZhongji() {
        return zhongji;
    }

    public void setZhongji(String zhongji) {
        this.zhongji = zhongji;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getKuaid() {
        return kuaid;
    }

    public void setKuaid(String kuaid) {
        this.kuaid = kuaid;
    }

    public String getEms() {
        return ems;
    }

    public void setEms(String ems) {
        this.ems = ems;
    }

    public String getGwruid() {
        return gwruid;
    }

    public void setGwruid(String gwruid) {
        this.gwruid = gwruid;
    }

    public String getMjcd() {
        return mjcd;
    }

    public void setMjcd(String mjcd) {
        this.mjcd = mjcd;
    }

    public String getZhjcl() {
        return zhjcl;
    }

    public void setZhjcl(String zhjcl) {
        this.zhjcl = zhjcl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShul() {
        return shul;
    }

    public void setShul(String shul) {
        this.shul = shul;
    }

    public String getGwctime() {
        return gwctime;
    }

    public void setGwctime(String gwctime) {
        this.gwctime = gwctime;
    }

    public String getPingy() {
        return pingy;
    }

    public void setPingy(String pingy) {
        this.pingy = pingy;
    }

    public String getSfsh() {
        return sfsh;
    }

    public void setSfsh(String sfsh) {
        this.sfsh = sfsh;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getYqkfjr() {
        return yqkfjr;
    }

    public void setYqkfjr(String yqkfjr) {
        this.yqkfjr = yqkfjr;
    }

    public String getSffh() {
        return sffh;
    }

    public void setSffh(String sffh) {
        this.sffh = sffh;
    }

    public String getGwcg() {
        return gwcg;
    }

    public void setGwcg(String gwcg) {
        this.gwcg = gwcg;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }

    public String getFhendtime() {
        return fhendtime;
    }

    public void setFhendtime(String fhendtime) {
        this.fhendtime = fhendtime;
    }

    public String getWping() {
        return wping;
    }

    public void setWping(String wping) {
        this.wping = wping;
    }

    public String getSffq() {
        return sffq;
    }

    public void setSffq(String sffq) {
        this.sffq = sffq;
    }

    public String getProdid() {
        return prodid;
    }

    public void setProdid(String prodid) {
        this.prodid = prodid;
    }

    public String getYunf() {
        return yunf;
    }

    public void setYunf(String yunf) {
        this.yunf = yunf;
    }

    public String getSfxgjg() {
        return sfxgjg;
    }

    public void setSfxgjg(String sfxgjg) {
        this.sfxgjg = sfxgjg;
    }

    public String getTkcg() {
        return tkcg;
    }

    public void setTkcg(String tkcg) {
        this.tkcg = tkcg;
    }

    public String getTping() {
        return tping;
    }

    public void setTping(String tping) {
        this.tping = tping;
    }

    public String getFhtime() {
        return fhtime;
    }

    public void setFhtime(String fhtime) {
        this.fhtime = fhtime;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClasscpid() {
        return classcpid;
    }

    public void setClasscpid(String classcpid) {
        this.classcpid = classcpid;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getGwddid() {
        return gwddid;
    }

    public void setGwddid(String gwddid) {
        this.gwddid = gwddid;
    }

    public String getWlzh() {
        return wlzh;
    }

    public void setWlzh(String wlzh) {
        this.wlzh = wlzh;
    }

    public String getWlgs() {
        return wlgs;
    }

    public void setWlgs(String wlgs) {
        this.wlgs = wlgs;
    }

    public String getXnwp() {
        return xnwp;
    }

    public void setXnwp(String xnwp) {
        this.xnwp = xnwp;
    }

    /**
     * Returns the raw value. Callers that put it into a URL have to encode it themselves, as the
     * click handler in OrderPageFragment does.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
