package com.zalviren.huiti.module.mine.event;

/**
 * Event carrying a new avatar value to any subscribers.
 */
public class AvatarModifyEvent {
    private String avatar;

    /**
     * The parameter name says nickname, but the value is stored as the avatar.
     */
    public AvatarModifyEvent(String nickName){
        this.avatar = nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
