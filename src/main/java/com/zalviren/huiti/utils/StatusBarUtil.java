/*
 * Detects two vendor systems and sets their dark status bar text flag by reflection on members
 * that only those systems have, and reads the status bar height from the system's dimension
 * resource. Callers check isFlyme or isMiui first, then call the matching setter. Each setter
 * returns false instead of throwing when the member it needs is not found.
 */
package com.zalviren.huiti.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Status bar text colour on Flyme and MIUI systems older than Android 6, and the status bar height.
 */
public class StatusBarUtil {

    public static boolean isFlyme() {
        try {
            // A hasSmartBar method on Build is taken as the mark; without it, the display string
            // is searched for the system's name.
            Build.class.getMethod("hasSmartBar");
            return true;
        } catch (Exception e) {
            return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
        }
    }

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * @param dark true for dark status bar text
     */
    public static boolean setFlymeUI(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static, so it is read with a null instance; the dark case ORs
            // its bit in and the light case masks it out, leaving the other bits as they were.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            // Setting the attributes back is what makes the window apply the changed flags.
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @param dark true for dark status bar text
     */
    public static boolean setMiuiUI(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkMode = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask) changes only the masked bits, so passing 0 as the value
            // clears the dark flag.
            setExtraFlags.invoke(window, dark ? darkMode : 0, darkMode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the resource is not found.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
