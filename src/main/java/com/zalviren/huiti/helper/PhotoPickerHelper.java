package com.zalviren.huiti.helper;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens the image picker for one or several images. The result comes to the activity's
 * onActivityResult with request code 188 (PictureConfig.CHOOSE_REQUEST); each image has a
 * compressed copy (getCompressPath).
 */
public class PhotoPickerHelper {

    public static void openPhotoMultipleSelect(Activity activity) {
        open(activity, PictureConfig.MULTIPLE);
    }

    public static void openPhotoSingleSelect(Activity activity) {
        open(activity, PictureConfig.SINGLE);
    }

    private static void open(Activity activity, int mode) {
        // Four thumbnails per row, a camera tile, and compression on, so getCompressPath is
        // filled; onActivityResult must match this request code.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(mode)
                .isCamera(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
