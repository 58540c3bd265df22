/*
 * Stand-in for PictureSelector (com.luck.picture.lib; the served versions need AndroidX): opens
 * the system image picker or camera for a result, from an Activity or a support Fragment, and
 * turns that result into LocalMedia file paths. Picked content is copied into the app's cache;
 * a camera shot (returned as the "data" bitmap) is saved there. With compress(true) each image
 * also gets a scaled-down JPEG copy as its compress path.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Everything runs through one static context and a static compress flag. Creating a selector sets
 * the context, and forResult sets the flag. obtainMultipleResult reads both, and returns an empty
 * list if no selector was ever created.
 */
public class PictureSelector {

    private static final int MAX_SIDE = 1280;
    static boolean compressNext;
    private static Context appContext;
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = (activity != null ? activity : fragment.getActivity()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /**
     * mimeType is ignored, so only images are offered; the library would also list video or audio
     * for other types.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The images of a picker or camera result; empty when it holds none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || appContext == null) {
            return result;
        }
        List<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPath(paths, clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addPath(paths, data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File shot = newCacheFile("camera");
            if (writeJpeg((Bitmap) data.getExtras().get("data"), shot)) {
                paths.add(shot.getAbsolutePath());
            }
        }
        for (String path : paths) {
            result.add(new LocalMedia(path, compressNext ? compress(path) : null));
        }
        return result;
    }

    private static void addPath(List<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            paths.add(uri.getPath());
            return;
        }
        File copy = newCacheFile("picked");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            paths.add(copy.getAbsolutePath());
        } catch (IOException | NullPointerException e) {
            Log.e("PictureSelector", "cannot read " + uri, e);
        }
    }

    /** A JPEG copy no side of which exceeds MAX_SIDE; the original path when it cannot decode. */
    private static String compress(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        File out = newCacheFile("compressed");
        return bitmap != null && writeJpeg(bitmap, out) ? out.getAbsolutePath() : path;
    }

    private static File newCacheFile(String prefix) {
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.nanoTime() + ".jpg");
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Log.e("PictureSelector", "cannot write " + file, e);
            return false;
        }
    }
}
