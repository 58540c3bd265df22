package com.zalviren.huiti.module.home.event;

/**
 * 支付宝支付成功后的事件
 */
public class AliPaySuccessEvent {
}
