/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel, and reads the
 * screen width in pixels.
 */
package com.zalviren.huiti.utils;

import android.content.Context;

public class ViewUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
