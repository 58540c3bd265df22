/*
 * Holds one notice's text and its dateline as a Parcelable, so a message can be handed to another
 * screen. writeToParcel writes note and then dateline, and the Parcel constructor reached through
 * CREATOR reads them in that same order. dateline is a String, so formatting it as a date means
 * parsing it first.
 */
package com.zalviren.huiti.module.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统消息和订单消息, dateline 为秒 (ac=notice&ob=index)
 */
public class SystemMessageItemBean implements Parcelable {
    public String note;
    public String dateline;

    public SystemMessageItemBean() {
    }

    /**
     * The read order must match writeToParcel: note first, then dateline. Swapping them would show
     * the timestamp as the message text.
     */
    protected SystemMessageItemBean(Parcel in) {
        note = in.readString();
        dateline = in.readString();
    }

    public static final Creator<SystemMessageItemBean> CREATOR = new Creator<SystemMessageItemBean>() {
        @Override
        public SystemMessageItemBean createFromParcel(Parcel in) {
            return new SystemMessageItemBean(in);
        }

        @Override
        public SystemMessageItemBean[] newArray(int size) {
            return new SystemMessageItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(note);
        dest.writeString(dateline);
    }

    public String getNote() {
        return note;
    }

    public String getDateline() {
        return dateline;
    }
}
