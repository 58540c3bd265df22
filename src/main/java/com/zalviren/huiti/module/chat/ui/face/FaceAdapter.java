package com.zalviren.huiti.module.chat.ui.face;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Loads face images from the assets.
 */
public class FaceAdapter {

    /** The image at the asset path, or null when there is none. */
    public static Drawable getDrawableByAssets(String path, Context context) {
        if (path == null) {
            return null;
        }
        // The stream is closed after decoding; a missing asset or failed decode gives null rather
        // than an exception.
        try (InputStream in = context.getAssets().open(path)) {
            return Drawable.createFromStream(in, path);
        } catch (Exception e) {
            return null;
        }
    }
}
