package com.zalviren.huiti.utils;

import android.content.Context;

/**
 * The size of the app's cache folders (internal and external), "0KB" when empty.
 */
public class CacheUtil {

    public static String getCacheSize(Context context) {
        // The external cache dir may be null; getFolderSize counts a null dir as 0.
        long size = FileUtils.getFolderSize(context.getCacheDir())
                + FileUtils.getFolderSize(context.getExternalCacheDir());
        return FileUtils.formatSize(size);
    }
}
