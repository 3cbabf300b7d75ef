/*
 * Serializable triple of a user id, a name and an icon string.
 */
package com.dorrivik.shanglian.entity;

import java.io.Serializable;

//会员标识
public class MemberListBean implements Serializable {

    public String usericon;
    public String userid;
    public String username;
}
