/*
 * Stand-in for ShareSDK (cn.sharesdk): sharing and WeChat/QQ sign-in answer as the real SDK does
 * on a phone without the WeChat or QQ app.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
