package com.zalviren.huiti.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;

/**
 * Glide's image cache: its size on disk, and clearing it from memory and disk.
 */
public class GlideCacheUtils {

    private static final GlideCacheUtils instance = new GlideCacheUtils();

    public static GlideCacheUtils getInstance() {
        return instance;
    }

    private File cacheDir(Context context) {
        // Glide's default internal disk cache folder; a cache kept elsewhere is not counted.
        return new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
    }

    public String getCacheSize(Context context) {
        return FileUtils.formatSize(FileUtils.getFolderSize(cacheDir(context)));
    }

    /**
     * Clears the memory cache at once (main thread) and the disk cache on a worker thread.
     */
    public void clearImageAllCache(Context context) {
        // The application context keeps the worker thread from holding an activity.
        Context app = context.getApplicationContext();
        // clearMemory must run on the main thread, so off it the memory cache is left as is.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
        }
        // clearDiskCache must not run on the main thread, so it gets its own thread. The size may
        // not drop until that thread ends.
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }
}
