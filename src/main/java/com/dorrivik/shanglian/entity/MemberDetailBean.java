/*
 * Plain holder of a member entry's id, time, name, explanation and picture string.
 */
package com.dorrivik.shanglian.entity;

public class MemberDetailBean {

    public String id;
    public String createTime;
    public String memberName;
    public String memberExplain;
    public String memberPicture;
}
