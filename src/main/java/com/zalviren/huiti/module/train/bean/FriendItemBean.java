/*
 * Declares a class with no fields or methods, only the implicit constructor.
 */
package com.zalviren.huiti.module.train.bean;

public class FriendItemBean {
}
