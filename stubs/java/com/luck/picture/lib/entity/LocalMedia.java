// Stand-in for PictureSelector v2 (not served on Maven): one picked image. Without crop or
// compression in the stand-in, path, cutPath and compressPath all name the same local copy.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String cutPath;
    private String compressPath;

    public LocalMedia(String path) {
        this.path = path;
        this.cutPath = path;
        this.compressPath = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
