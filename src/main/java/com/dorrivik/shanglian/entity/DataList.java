/*
 * One flat bean shared by many list screens: posts, comments, help requests, messages, banners,
 * help articles, wallet entries and memberships. Each screen reads only its own group of fields,
 * and the rest stay null or false. Implementing Serializable lets an item be put into Intent or
 * Bundle extras.
 */
package com.dorrivik.shanglian.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 列表通用数据项（由Gson解析；数字字段按字符串下发）
 */
public class DataList implements Serializable {

    public String id;
    public String userId;
    public String userName;
    public String nickName;
    public String headImg;
    public String content;
    public String createTime;
    public String cityName;
    public String countryName;

    // 动态
    public String dynamicContent;
    public String picture;          // 图片，"|"分隔
    public boolean give;            // 是否已点赞
    public String likes;
    public String comments;
    public String shareVolume;
    /**
     * Comments under a post use the same ChildrenListBean type as the replies in children and the
     * users in messageUserResponses.
     */
    public List<ChildrenListBean> commentResponseList;

    // 评论的回复
    public List<ChildrenListBean> children;

    // 求助
    public String giveNum;
    public String repliesNum;
    public String helpTitle;
    public String supplyDemand;     // 1 供应 2 需求

    // 消息
    public String messageType;      // 1 求助
    public List<ChildrenListBean> messageUserResponses;

    public String postName;
    public String companyName;
    public String industryName;

    // 本地使用：是否选中
    public boolean isSelect;

    // 轮播图
    public String modes;
    public String url;

    // 使用帮助
    public String questionTitle;

    // 钱包明细、粉丝
    public String commissionNumAll;
    public String commissionType;
    public String commissionNum;
    public String type;             // 1 收入 2 支出

    // 会员
    public MemberDetailBean memberDetail;
    public List<String> rights;
    public String price;
    public String duration;

    public DataList() {
    }
}
