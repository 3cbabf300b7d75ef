/*
 * Serializable catch-all that Gson fills from many different response shapes: profile, location,
 * post and help-request data, counters and flags. Only the keys present in a given JSON are set,
 * and the rest stay null or false. Paged items arrive as DataList lists, directly in data or
 * inside userDynamicResponsePage.
 */
package com.dorrivik.shanglian.entity;

import java.io.Serializable;
import java.util.List;

public class DataObjectBean implements Serializable {

    public String adtime;
    public String balanceCommission;
    public String avatar;
    public String companyName;
    public String image;
    public String name;
    public String picture;
    public String token;
    public String username;

    /**
     * Counts, prices and ids are Strings throughout; Gson reads JSON numbers into such fields as
     * text.
     */
    public String id;
    public String areaFriends;
    public String isCertified;
    public String postName;
    public String provinceName;
    public String countryName;
    public String industryName;

    public String versionCode;

    public String cityName;
    public String signalToken;
    public String userPhone;
    public String backgroundWall;

    public String areaName;
    public String city;
    public String createTime;
    public String type;
    public String userId;
    public String title;
    public String content;
    public String form;
    public String price;
    public String replyNum;
    public String state;
    public String dataId;

    /**
     * Gson matches field names exactly, so userid and usericon are separate keys from userId
     * above, and nickName is separate from nickname.
     */
    public String userid;
    public String usericon;

    public String headImg;
    //评论
    public List<DataList> replySeekHelpResponseList;


    public String total;

    public String allFriends;
    public List<DataList> data;

    public String nickname;
    public String sex;
    public String hint;
    public String vipLeveData;

    public String seeMe;
    public String seeHere;
    public String friends;
    public String giveNum;


    public String phone;
    public String residenceAddress;
    public String householdAddress;
    public String contactsNum;
    public String urls;

    public String nickName;
    public UserDynamicResponsePageBean userDynamicResponsePage;
    public String supplyDemand;
    public String helpTitle;
    public String helpContent;

    public String nowAreaName;
    public String nowCityName;
    public String nowCountryName;
    public String nowProvinceName;
    public String companyProfile;
    /**
     * Image references are a plain String list, unlike the DataList lists used for nested records.
     */
    public List<String> images;

    /**
     * Both flags stay false unless the parsed JSON sets them; checkPhone below gets the same
     * default as a primitive.
     */
    public boolean whetherPay =false;
    public boolean give =false;
    public boolean checkPhone;

    public String describes;
    public String industryFriends;

}
