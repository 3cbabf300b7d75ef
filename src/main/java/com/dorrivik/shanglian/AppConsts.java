package com.dorrivik.shanglian;

/**
 * 全局常量：当前登录用户的信息（登录后写入）
 */
public class AppConsts {

    // 当前用户id
    public static String userId;
    // 当前用户头像
    public static String userHead;
    // 当前用户手机号（我的页面写入，修改密码时使用）
    public static String phone;
}
