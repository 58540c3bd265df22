package com.zalviren.huiti.pay.event;

/**
 * Posted when WeChat reports a payment's end: "ok", "error" or "cancel".
 */
public class WechatPayEvent {

    /**
     * Holds the text as given; nothing checks that it is one of the three values.
     */
    private final String payStatus;

    public WechatPayEvent(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
