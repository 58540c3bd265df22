/*
 * Stand-in for PictureSelector's entity.LocalMedia (com.luck.picture.lib): one picked image, as a
 * file path and, when compression was asked for, the path of its compressed copy.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
