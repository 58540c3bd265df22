/*
 * Carries one live course entry as thirty string fields and makes it Parcelable, so it can be
 * passed inside an Intent or Bundle. writeToParcel writes every field, public or private, in a
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Fields are reachable both directly (most are public) and through getters and setters,
 * which touch the same storage. Adding or reordering a field means editing the write list and the
 * read list identically.
 */
package com.zalviren.huiti.module.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The class has no nested Parcelables; every value travels as a plain String, including values
 * that look numeric or like flags.
 */
public class CourseLiveItemBean implements Parcelable {
    public String jj;
    public String hid;
    public String img;
    public String subject;
    public String jp;
    public String pv;
    public String yb;
    public String type;
    public String ly;
    public String catid;
    public String hit;
    public String stream_name;
    public String record_video_time;
    public String store_id;
    public String ord;
    public String live_start_time;
    public String is_follow;
    public String record_video_height;
    public String live_state;
    public String message;
    public String tj;
    public String addtime;
    public String zuozhe;
    public String live_content;
    public String live_play_url;
    public String record_video_width;
    public String is_subscribe;
    /**
     * These three are private, unlike the rest, yet they are parceled just like the public fields,
     * at the very end of the sequence.
     */
    private String dplogo;
    private String dpname;
    private String collection_num;

    /**
     * Reads are positional: a Parcel has no field names, so each readString takes the next value
     * written. If this order drifts from writeToParcel, values land in the wrong fields without
     * any error.
     */
    protected CourseLiveItemBean(Parcel in) {
        jj = in.readString();
        hid = in.readString();
        img = in.readString();
        subject = in.readString();
        jp = in.readString();
        pv = in.readString();
        yb = in.readString();
        type = in.readString();
        ly = in.readString();
        catid = in.readString();
        hit = in.readString();
        stream_name = in.readString();
        record_video_time = in.readString();
        store_id = in.readString();
        ord = in.readString();
        live_start_time = in.readString();
        is_follow = in.readString();
        record_video_height = in.readString();
        live_state = in.readString();
        message = in.readString();
        tj = in.readString();
        addtime = in.readString();
        zuozhe = in.readString();
        live_content = in.readString();
        live_play_url = in.readString();
        record_video_width = in.readString();
        is_subscribe = in.readString();
        // The three private fields come last here and must stay last in writeToParcel too.
        dplogo = in.readString();
        dpname = in.readString();
        // A field added to the class but left out of both lists is lost across a parcel round trip
        // and arrives as null.
        collection_num = in.readString();
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named exactly CREATOR.
     */
    public static final Creator<CourseLiveItemBean> CREATOR = new Creator<CourseLiveItemBean>() {
        @Override
        public CourseLiveItemBean createFromParcel(Parcel in) {
            return new CourseLiveItemBean(in);
        }

        @Override
        public CourseLiveItemBean[] newArray(int size) {
            // Returns an array of the requested size in which every slot starts null.
            return new CourseLiveItemBean[size];
        }
    };

    /**
     * The public field and this getter read the same value, so code may use either. Neither path
     * trims, parses or checks the value, and the setters store whatever they are given.
     */
    public String getJj() {
        return jj;
    }

    public void setJj(String jj) {
        this.jj = jj;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getJp() {
        return jp;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getYb() {
        return yb;
    }

    public void setYb(String yb) {
        this.yb = yb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLy() {
        return ly;
    }

    public void setLy(String ly) {
        this.ly = ly;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public String getStream_name() {
        return stream_name;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }

    public String getRecord_video_time() {
        return record_video_time;
    }

    public void setRecord_video_time(String record_video_time) {
        this.record_video_time = record_video_time;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getOrd() {
        return ord;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public String getLive_start_time() {
        return live_start_time;
    }

    public void setLive_start_time(String live_start_time) {
        this.live_start_time = live_start_time;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getRecord_video_height() {
        return record_video_height;
    }

    public void setRecord_video_height(String record_video_height) {
        this.record_video_height = record_video_height;
    }

    public String getLive_state() {
        return live_state;
    }

    public void setLive_state(String live_state) {
        this.live_state = live_state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTj() {
        return tj;
    }

    public void setTj(String tj) {
        this.tj = tj;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getZuozhe() {
        return zuozhe;
    }

    public void setZuozhe(String zuozhe) {
        this.zuozhe = zuozhe;
    }

    public String getLive_content() {
        return live_content;
    }

    public void setLive_content(String live_content) {
        this.live_content = live_content;
    }

    public String getLive_play_url() {
        return live_play_url;
    }

    public void setLive_play_url(String live_play_url) {
        this.live_play_url = live_play_url;
    }

    public String getRecord_video_width() {
        return record_video_width;
    }

    public void setRecord_video_width(String record_video_width) {
        this.record_video_width = record_video_width;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getDplogo() {
        return dplogo;
    }

    /**
     * The private fields can be changed only through these setters or by unparceling.
     */
    public void setDplogo(String dplogo) {
        this.dplogo = dplogo;
    }

    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }

    public String getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(String collection_num) {
        this.collection_num = collection_num;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is ignored, so the same values are written whatever the caller asks. A
     * null string is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This is the first value the constructor reads; each writeString here must keep the same
        // position as its matching readString there.
        parcel.writeString(jj);
        parcel.writeString(hid);
        parcel.writeString(img);
        parcel.writeString(subject);
        parcel.writeString(jp);
        parcel.writeString(pv);
        parcel.writeString(yb);
        parcel.writeString(type);
        parcel.writeString(ly);
        parcel.writeString(catid);
        parcel.writeString(hit);
        parcel.writeString(stream_name);
        parcel.writeString(record_video_time);
        parcel.writeString(store_id);
        parcel.writeString(ord);
        parcel.writeString(live_start_time);
        parcel.writeString(is_follow);
        parcel.writeString(record_video_height);
        parcel.writeString(live_state);
        parcel.writeString(message);
        parcel.writeString(tj);
        parcel.writeString(addtime);
        parcel.writeString(zuozhe);
        parcel.writeString(live_content);
        parcel.writeString(live_play_url);
        parcel.writeString(record_video_width);
        parcel.writeString(is_subscribe);
        // Private fields are written last, mirroring the constructor.
        parcel.writeString(dplogo);
        parcel.writeString(dpname);
        parcel.writeString(collection_num);
    }
}
