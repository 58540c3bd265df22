package com.zalviren.huiti;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalviren.huiti";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String SERVERHEAD="http://api.server.example/";
  public static final String BUGLY_APP_ID="注册时申请的APPID";
  public static final String WECHAT_APP_ID="YOUR_WECHAT_APP_ID";
  public static final boolean IS_DEBUG=DEBUG;
}
