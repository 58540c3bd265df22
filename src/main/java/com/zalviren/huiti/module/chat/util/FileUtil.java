package com.zalviren.huiti.module.chat.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The cache of downloaded voice messages: one .amr file per URL.
 */
public class FileUtil {

    /** The downloaded file of the URL, or null when there is none (or it is empty). */
    public static File getAMR(Context context, String url) {
        File file = amrFile(context, url);
        // An empty file counts as missing: createAMR leaves one before a download fills it.
        return file.isFile() && file.length() > 0 ? file : null;
    }

    /** Creates the (empty) file of the URL to download into; null when it cannot be made. */
    public static File createAMR(Context context, String url) {
        File file = amrFile(context, url);
        try {
            // createNewFile leaves an existing file untouched.
            file.getParentFile().mkdirs();
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File amrFile(Context context, String url) {
        // Named by the hex of the URL's hashCode, so URLs with equal hashes share a file; a null
        // URL hashes "null".
        return new File(new File(context.getCacheDir(), "voice"), Integer.toHexString(String.valueOf(url).hashCode()) + ".amr");
    }
}
