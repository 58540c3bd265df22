/*
 * Empty class that declares no fields or methods, so it holds no data.
 */
package com.zalviren.huiti.module.home.bean;

public class OrderBuyerListBean {
}
