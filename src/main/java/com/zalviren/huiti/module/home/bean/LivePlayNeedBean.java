/*
 * Bundles the host and live-stream details a playback screen needs into one Parcelable, so they
 * can travel inside an Intent or Bundle. A caller fills the fields through the no-argument
 * constructor and the setters. writeToParcel then writes the six strings in a fixed order, and
 * CREATOR rebuilds the object through the Parcel constructor, which reads them back in that same
 * order.
 */
package com.zalviren.huiti.module.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播播放页要用的主播和直播信息, 由详情页组装
 */
public class LivePlayNeedBean implements Parcelable {
    public String avatar;
    public String nickName;
    public String title;
    public String live_content;
    public String live_cover;
    public String live_share_link;

    public LivePlayNeedBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both methods together; otherwise values shift into the wrong fields,
     * for example the title would land in nickName.
     */
    protected LivePlayNeedBean(Parcel in) {
        avatar = in.readString();
        nickName = in.readString();
        title = in.readString();
        live_content = in.readString();
        live_cover = in.readString();
        live_share_link = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and typed arrays when it unparcels this
     * class, so the field must stay public, static and named CREATOR.
     */
    public static final Creator<LivePlayNeedBean> CREATOR = new Creator<LivePlayNeedBean>() {
        @Override
        public LivePlayNeedBean createFromParcel(Parcel in) {
            return new LivePlayNeedBean(in);
        }

        @Override
        public LivePlayNeedBean[] newArray(int size) {
            return new LivePlayNeedBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order avatar, nickName, title, live_content, live_cover, live_share_link is
        // the contract that the Parcel constructor reads against.
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeString(title);
        dest.writeString(live_content);
        dest.writeString(live_cover);
        dest.writeString(live_share_link);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getLive_content() {
        return live_content;
    }

    public String getLive_cover() {
        return live_cover;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLive_content(String live_content) {
        this.live_content = live_content;
    }

    public void setLive_cover(String live_cover) {
        this.live_cover = live_cover;
    }

    public void setLive_share_link(String live_share_link) {
        this.live_share_link = live_share_link;
    }
}
