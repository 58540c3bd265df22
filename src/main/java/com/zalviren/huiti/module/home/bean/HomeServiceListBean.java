package com.zalviren.huiti.module.home.bean;

/**
 * 服务列表占位行, 只作 ServiceListActivity 中适配器的类型参数
 */
public class HomeServiceListBean {
}
