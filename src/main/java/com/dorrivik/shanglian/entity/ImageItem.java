/*
 * Holds one picked image as a local file path; GridImgAdapter decodes thumbnails from it and shows
 * no bitmap when it is null.
 */
package com.dorrivik.shanglian.entity;

import java.io.Serializable;

/**
 * 选中的图片
 */
public class ImageItem implements Serializable {

    private String thumbnailPath;

    public ImageItem() {
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
