/*
 * Wraps a single live-stream URL in a Parcelable so it can be passed between screens.
 * writeToParcel writes url, and the Parcel constructor reached through CREATOR reads it back.
 */
package com.zalviren.huiti.module.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播拉流地址 (ac=live&ob=live_pay_url)
 */
public class LiveStreamBean implements Parcelable {
    public String url;

    public LiveStreamBean() {
    }

    /**
     * With one field the order is trivial, but any new field must be read here in the same
     * position that writeToParcel writes it.
     */
    protected LiveStreamBean(Parcel in) {
        url = in.readString();
    }

    public static final Creator<LiveStreamBean> CREATOR = new Creator<LiveStreamBean>() {
        @Override
        public LiveStreamBean createFromParcel(Parcel in) {
            return new LiveStreamBean(in);
        }

        @Override
        public LiveStreamBean[] newArray(int size) {
            return new LiveStreamBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public String getUrl() {
        return url;
    }
}
