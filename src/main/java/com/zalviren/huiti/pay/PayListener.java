/*
 * Receives payment outcomes, each tagged with its channel, such as alipay or wechat.
 */
package com.zalviren.huiti.pay;

public interface PayListener {
    void payStart(String tag, String msg);

    void paySuccess(String tag);

    void payFail(String tag, String msg);

    void payCancel(String tag);
}
