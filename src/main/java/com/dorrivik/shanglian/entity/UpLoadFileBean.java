/*
 * Parsed upload response: inherited status fields plus one string data value.
 */
package com.dorrivik.shanglian.entity;

//上传文件返回json
public class UpLoadFileBean extends BaseBean {

    public String data;
}
