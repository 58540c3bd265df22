/*
 * Stand-in for PictureSelector's config.PictureMimeType (com.luck.picture.lib): the kind of media
 * to pick; only images are picked here.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
