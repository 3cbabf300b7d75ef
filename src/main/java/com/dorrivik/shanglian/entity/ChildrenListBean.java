/*
 * Serializable holder of string fields for one reply record: ids and names of the writer and the
 * target user, contents, timestamps, parent id and like count.
 */
package com.dorrivik.shanglian.entity;

import java.io.Serializable;

public class ChildrenListBean implements Serializable {

    public String createTime;
    public String forUserId;
    public String forUserName;
    public String headImg;
    public String id;
    public String orderData;
    public String parentId;
    public String repliesContent;
    public String replyData;
    public String userId;
    public String userName;


    public String content;
    public String industryName;
    public String likeNums;
    public String order;

}
