/*
 * Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): the chained
 * settings; forResult(code) opens the system image picker (ACTION_GET_CONTENT, several images when
 * the mode is MULTIPLE) or the camera (ACTION_IMAGE_CAPTURE) for a result with that code.
 */
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final boolean camera;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean compress;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    /** Grid columns of the library's own gallery screen; the system picker lays itself out. */
    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    /** A camera tile in the library's own gallery; the system picker offers its own sources. */
    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        compress = enable;
        return this;
    }

    /** The library's own or Luban compression; both give a smaller JPEG here. */
    public PictureSelectionModel compressMode(int mode) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            // Without EXTRA_OUTPUT the camera returns only a small thumbnail bitmap, not the
            // full-size photo the library saves.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        }
        PictureSelector.compressNext = compress;
        selector.startForResult(intent, requestCode);
    }
}
