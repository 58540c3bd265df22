/*
 * Holds one phone string, set only by the constructor and read through getPhone.
 */
package com.zalviren.huiti.module.mine.event;

public class PhoneModifyEvent {
    private String phone;

    public PhoneModifyEvent(String phone){
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
