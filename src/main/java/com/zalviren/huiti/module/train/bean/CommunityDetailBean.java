/*
 * Holds the details of one community theme as private fields. Each field has a getter and setter
 * that return or store the value unchanged, with no validation, conversion or copying. Counts,
 * flags and times are all Strings, four fields are typed Object, and likemark and collectionmark
 * are the only ints. Unlike CommunityItemBean it has no imageList, so its pictures are reachable
 * only through the single imgurl string.
 */
package com.zalviren.huiti.module.train.bean;

public class CommunityDetailBean {

    /**
     * Every String and Object field starts as null and stays so until its setter runs; getters
     * hand back that null rather than an empty value.
     */
    private String theme_id;
    private String theme_name;
    private String theme_content;
    private String circle_id;
    private String circle_name;
    /**
     * thclass_id and thclass_name are separate fields, and setting one never updates the other;
     * the same holds for circle_id with circle_name and member_id with member_name.
     */
    private String thclass_id;
    private String thclass_name;
    private String member_id;
    private String member_name;
    private String is_identity;
    private String theme_addtime;
    /**
     * Typed Object, as are theme_edittime, lastspeak_id and lastspeak_name, so any value can be
     * stored. Readers must check with instanceof or call toString before using it as text, and
     * toString on a null field throws NullPointerException.
     */
    private Object theme_editname;
    private Object theme_edittime;
    /**
     * The four theme counters are text, so arithmetic needs parsing first. A theme_likecount of
     * "12" gives 12 from Integer.parseInt, and 13 after one more like is stored back as "13"
     * through setTheme_likecount. parseInt throws NumberFormatException for null or non-numeric
     * text.
     */
    private String theme_likecount;
    private String theme_commentcount;
    private String theme_browsecount;
    private String theme_sharecount;
    /**
     * Flags are Strings, not booleans, so they are tested by comparing text. Calling equals on a
     * null flag throws, so putting the constant on the left of equals avoids that.
     */
    private String is_stick;
    private String is_digest;
    private Object lastspeak_id;
    private Object lastspeak_name;
    /**
     * Unlike lastspeak_id and lastspeak_name just above, this time is typed String.
     */
    private String lastspeak_time;
    private String has_goods;
    private String has_affix;
    private String is_closed;
    private String is_recommend;
    private String is_shut;
    private String theme_exp;
    private String theme_readperm;
    private String theme_special;
    /**
     * zan, pinglun and collection are stored apart from the theme_ counters, and no code here
     * keeps the two sets in step when either changes.
     */
    private String zan;
    private String pinglun;
    private String collection;
    /**
     * One string only; a caller testing it with TextUtils.isEmpty gets true for both null and
     * empty text.
     */
    private String imgurl;
    /**
     * Primitive, so it reads 0 until set and, unlike the String fields, can never be null; a
     * stored 0 and a never-set field look the same.
     */
    private int likemark;
    private int collectionmark;
    private String member_avatar;

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public String getTheme_content() {
        return theme_content;
    }

    public void setTheme_content(String theme_content) {
        this.theme_content = theme_content;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public String getThclass_id() {
        return thclass_id;
    }

    public void setThclass_id(String thclass_id) {
        this.thclass_id = thclass_id;
    }

    public String getThclass_name() {
        return thclass_name;
    }

    public void setThclass_name(String thclass_name) {
        this.thclass_name = thclass_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getIs_identity() {
        return is_identity;
    }

    public void setIs_identity(String is_identity) {
        this.is_identity = is_identity;
    }

    public String getTheme_addtime() {
        return theme_addtime;
    }

    public void setTheme_addtime(String theme_addtime) {
        this.theme_addtime = theme_addtime;
    }

    public Object getTheme_editname() {
        return theme_editname;
    }

    public void setTheme_editname(Object theme_editname) {
        this.theme_editname = theme_editname;
    }

    public Object getTheme_edittime() {
        return theme_edittime;
    }

    public void setTheme_edittime(Object theme_edittime) {
        this.theme_edittime = theme_edittime;
    }

    public String getTheme_likecount() {
        return theme_likecount;
    }

    public void setTheme_likecount(String theme_likecount) {
        this.theme_likecount = theme_likecount;
    }

    public String getTheme_commentcount() {
        return theme_commentcount;
    }

    public void setTheme_commentcount(String theme_commentcount) {
        this.theme_commentcount = theme_commentcount;
    }

    public String getTheme_browsecount() {
        return theme_browsecount;
    }

    public void setTheme_browsecount(String theme_browsecount) {
        this.theme_browsecount = theme_browsecount;
    }

    public String getTheme_sharecount() {
        return theme_sharecount;
    }

    public void setTheme_sharecount(String theme_sharecount) {
        this.theme_sharecount = theme_sharecount;
    }

    public String getIs_stick() {
        return is_stick;
    }

    public void setIs_stick(String is_stick) {
        this.is_stick = is_stick;
    }

    public String getIs_digest() {
        return is_digest;
    }

    public void setIs_digest(String is_digest) {
        this.is_digest = is_digest;
    }

    public Object getLastspeak_id() {
        return lastspeak_id;
    }

    public void setLastspeak_id(Object lastspeak_id) {
        this.lastspeak_id = lastspeak_id;
    }

    public Object getLastspeak_name() {
        return lastspeak_name;
    }

    public void setLastspeak_name(Object lastspeak_name) {
        this.lastspeak_name = lastspeak_name;
    }

    public String getLastspeak_time() {
        return lastspeak_time;
    }

    public void setLastspeak_time(String lastspeak_time) {
        this.lastspeak_time = lastspeak_time;
    }

    public String getHas_goods() {
        return has_goods;
    }

    public void setHas_goods(String has_goods) {
        this.has_goods = has_goods;
    }

    public String getHas_affix() {
        return has_affix;
    }

    public void setHas_affix(String has_affix) {
        this.has_affix = has_affix;
    }

    public String getIs_closed() {
        return is_closed;
    }

    public void setIs_closed(String is_closed) {
        this.is_closed = is_closed;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getIs_shut() {
        return is_shut;
    }

    public void setIs_shut(String is_shut) {
        this.is_shut = is_shut;
    }

    public String getTheme_exp() {
        return theme_exp;
    }

    public void setTheme_exp(String theme_exp) {
        this.theme_exp = theme_exp;
    }

    public String getTheme_readperm() {
        return theme_readperm;
    }

    public void setTheme_readperm(String theme_readperm) {
        this.theme_readperm = theme_readperm;
    }

    public String getTheme_special() {
        return theme_special;
    }

    public void setTheme_special(String theme_special) {
        this.theme_special = theme_special;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getPinglun() {
        return pinglun;
    }

    public void setPinglun(String pinglun) {
        this.pinglun = pinglun;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getLikemark() {
        return likemark;
    }

    /**
     * Any int is accepted, since nothing limits likemark to a particular range.
     */
    public void setLikemark(int likemark) {
        this.likemark = likemark;
    }

    public int getCollectionmark() {
        return collectionmark;
    }

    public void setCollectionmark(int collectionmark) {
        this.collectionmark = collectionmark;
    }

    /**
     * Kept as text, like every other field except the four Object ones and the two ints.
     */
    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }
}
