/*
 * Passes an int dp value on to ViewUtil's dp-to-pixel conversion.
 */
package com.zalviren.huiti.utils;

import android.content.Context;

public class UIUtil {

    public static int dp2px(Context context, int dp) {
        return ViewUtil.dp2px(context, dp);
    }
}
