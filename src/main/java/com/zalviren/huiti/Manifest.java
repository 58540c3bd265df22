/*
 * Declares one permission name constant, a string under the app package.
 */
package com.zalviren.huiti;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.zalviren.huiti.permission.JPUSH_MESSAGE";
  }
}
