/*
 * Static getters and setters over one private preferences file; each reads or writes a single key,
 * and a get returns the given default when the key is absent.
 */
package com.zalviren.huiti.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalviren.huiti.base.MainApplication;

/**
 * The app's key-value settings, kept in SharedPreferences.
 */
public class Settings {

    /**
     * Looks the file up through the application context on every call, so callers need no context
     * of their own.
     */
    private static SharedPreferences prefs() {
        return MainApplication.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }
}
