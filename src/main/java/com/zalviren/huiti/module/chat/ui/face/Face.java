/*
 * Plain data holder pairing a key string with a value string.
 */
package com.zalviren.huiti.module.chat.ui.face;

public class Face {
    public String key;
    public String value;
}
