/*
 * Response whose data payload is a single string, alongside the inherited code and note.
 */
package com.dorrivik.shanglian.entity;

public class DataStringResultBean extends BaseBean {

    public String data;
}
