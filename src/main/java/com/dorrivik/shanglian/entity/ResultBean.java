/*
 * A server reply whose data is one object, with the page count as text.
 */
package com.dorrivik.shanglian.entity;

/**
 * data为对象的返回
 */
public class ResultBean extends BaseBean {

    public DataObjectBean data;
    // 总页数
    public String totalPage;
}
