/*
 * Reads a file into Base64, sums the sizes of all files under a folder, and formats a byte count
 * in KB, MB or GB. getFolderSize and formatSize work together in CacheUtil and GlideCacheUtils to
 * report cache sizes.
 */
package com.zalviren.huiti.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileUtils {

    /**
     * @return the file's bytes in Base64, or null when it cannot be read
     */
    public static String image2Base64(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            // The buffer is sized from the file's length, and the loop keeps reading because one
            // read may return fewer bytes. If the file ends early, only the bytes actually read
            // are encoded.
            byte[] data = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // NO_WRAP produces a single line with no line breaks.
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (Exception e) {
            LogCatUtil.e("FileUtils", e.toString());
            return null;
        }
    }

    public static long getFolderSize(File file) {
        // A null or missing path counts as 0, so a null external cache folder adds nothing to the
        // total.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a folder cannot be listed, and such a folder then counts as
        // 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * @return the size as 0KB, 12.5KB, 3.2MB or 1.1GB
     */
    public static String formatSize(long bytes) {
        // For example, 1536 bytes is 1.5 KB and gives 1.5KB, and 5242880 bytes is 5120 KB and
        // gives 5.0MB. Anything under 1024 bytes, including 0, gives 0KB.
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            // Locale.US keeps the decimal separator a dot on every device.
            return String.format(java.util.Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(java.util.Locale.US, "%.1fMB", mb);
        }
        return String.format(java.util.Locale.US, "%.1fGB", mb / 1024);
    }
}
