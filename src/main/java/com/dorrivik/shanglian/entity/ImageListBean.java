/*
 * Serializable record of one image string with its imgid and type.
 */
package com.dorrivik.shanglian.entity;

import java.io.Serializable;

public class ImageListBean implements Serializable {

    public String image;
    public String imgid;
    public String type;
}
