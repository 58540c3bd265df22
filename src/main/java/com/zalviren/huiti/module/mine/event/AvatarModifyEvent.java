/*
 * Holds one avatar string, set only by the constructor and read through getAvatar.
 */
package com.zalviren.huiti.module.mine.event;

public class AvatarModifyEvent {
    private String avatar;

    public AvatarModifyEvent(String avatar){
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
