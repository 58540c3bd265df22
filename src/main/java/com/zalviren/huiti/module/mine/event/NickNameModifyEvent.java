/*
 * Holds one nickname string, set only by the constructor and read through getName.
 */
package com.zalviren.huiti.module.mine.event;

public class NickNameModifyEvent {
    private String name;

    public NickNameModifyEvent(String nickName){
        this.name = nickName;
    }

    public String getName() {
        return name;
    }
}
