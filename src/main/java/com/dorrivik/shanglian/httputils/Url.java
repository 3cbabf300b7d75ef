/*
 * Holds the app's server addresses as static strings, built once when the class loads. host reads
 * the shanglian.host system property and falls back to the given address, and IP adds /business to
 * it. Most endpoints are IP plus a path under /pub/api or /authc/api. The protocol pages are built
 * from host directly, while the share links and PIC are fixed strings that ignore the property.
 * Because every string is joined at initialisation, later changes to the property or to IP do not
 * reach the fields already built.
 */
package com.dorrivik.shanglian.httputils;

/**
 * Each field is public, static and not final, so any code can reassign one, but fields built from
 * it keep the value they were given at load time.
 */
public class Url {
    //主机地址,系统属性 shanglian.host 可指向别的主机
    public static String host(String defaultHost) {
        return System.getProperty("shanglian.host", defaultHost);
    }

    //服务器地址
    public static String IP = host("http://203.0.113.10") + "/business";

    public static String AboutUs = host("http://203.0.113.10") + "/appmanger/web/page/protocol/3/1";
    public static String YHXY = host("http://203.0.113.10") + "/appmanger/web/page/protocol/1/1";
    public static String YSZC = host("http://203.0.113.10") + "/appmanger/web/page/protocol/2/1";
    public static String JBXZ = IP + "/display/agreement?id=3";
    //分享的路径
    public static String SHAREURL = "http://m.app-share.example/h5/#/pages/register/index?invitationCode=";//商链邀请拼接
    /**
     * Ends with userId=, so the link is complete only once a user id is appended to it; like the
     * invitation link above, it does not follow shanglian.host.
     */
    public static String SHAREUSERURL = "http://m.app-share.example/h5/#/pages/index/index?userId=";//.商链个人拼接
    /**
     * Has no query string, so any parameter added to it needs its own ? separator.
     */
    public static String SHAREDTURL ="http://m.app-share.example/h5/#/pages/index/details";//商链帖子拼接
    /**
     * A fixed, complete image address that is not built from host or IP.
     */
    public static String PIC = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2F01.minipic.eastday.com%2F20181110%2F20181110142347_874551a0d6a5cc40057d38e3818dbe40_5.jpeg&refer=http%3A%2F%2F01.minipic.eastday.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1615196968&t=cd8d017dbe0d2e6783e7fa1077aff377";
    //图片上传
    public static String uploadFile = IP + "/authc/api/video/upload";
    //注册
    public static String register = IP + "/pub/api/user/register";
    //验证码
    public static String smsCode = IP + "/pub/api/user/sms_code";
    //登录
    public static String login = IP + "/pub/api/user/login";
    //一键登录保存用户
    public static String save = IP + "/pub/api/user/save";
    //绑定手机号
    public static String bindingMobile = IP + "/pub/api/user/binding_mobile";
    //忘记密码和修改密码
    public static String findPassword = IP + "/pub/api/user/find_password";
    //修改手机号
    public static String updatePhone = IP + "/pub/api/user/update_phone";
    //个人主页详情
    public static String findMyData = IP + "/authc/api/business/find_my_data";
    //他人主页详情
    public static String findPersonal = IP + "/authc/api/business/find_personal";
    //查看个人资料
    public static String findByUserId = IP + "/authc/api/business/find_by_user_id";
    //查看商圈资料
    public static String findByGroupId = IP + "/authc/api/business/find_by_group_id";
    //修改个人信息
    public static String editUser = IP + "/authc/api/business/edit_user";
    //行业认证,合作方式
    public static String findAuthen = IP + "/pub/api/dict/find_authen";
    //选择产业类型,对应产业名称
    public static String findIndustry = IP + "/pub/api/dict/find_industry";
    //新建商圈
    public static String userAuthen = IP + "/authc/api/business/user_authen";
    //支付
    public static String fieldPay = IP + "/authc/api/recharge/field_pay";
    //商链动态
    public static String findDynamic = IP + "/authc/api/business/find_dynamic";
    //发布动态
    public static String sendDynamic = IP + "/authc/api/business/send_dynamic";
    //求助
    public static String seekHelp = IP + "/authc/api/business/seek_help";
    //赠送金额
    public static String give = IP + "/authc/api/business/give";
    //求助列表
    public static String findSeekHelp = IP + "/authc/api/business/find_seek_help";
    //提交意见反馈
    public static String saveFeekback = IP + "/authc/api/business/save_feekback";
    //个人佣金提成
    public static String findCommissonDetail = IP + "/authc/api/business/find_commisson_detail";
    //查看下级
    public static String querySubordinates = IP + "/authc/api/business/query_subordinates";
    //app使用帮助
    public static String usingHelp = IP + "/pub/api/dict/using_help";
    //新建吸引商家,招聘
    public static String queryAttractInvestment = IP + "/pub/api/dict/query_attract_investment";
    /**
     * Saving goes under /authc/api/explore, while the list above is read from /pub/api/dict, so
     * the two do not share a prefix.
     */
    public static String saveAttract = IP + "/authc/api/explore/save_attract";
    //新建福利
    public static String queryWelfare = IP + "/pub/api/dict/query_welfare";
    //新建二级分类
    public static String querySecondWelfare = IP + "/pub/api/dict/query_second_welfare";
    //点赞
    public static String clickJudge = IP + "/authc/api/explore/click_judge";
    //查看商链动态
    public static String selectDynamic = IP + "/authc/api/explore/select_dynamic";
    //查看商链留言
    public static String selectComment = IP + "/authc/api/business/select_comment";
    //点赞或评论
    public static String comment = IP + "/authc/api/business/comment";
    //查看求助
    public static String selectSeekHelp = IP + "/authc/api/explore/select_seek_help";
    //查看求助详情
    public static String selectSeekHelpDetail = IP + "/authc/api/explore/select_seek_help_detail";
    //处理求助请求
    public static String replySeekHelp = IP + "/authc/api/business/reply_seek_help";
    //查看需求
    public static String selectDynamicByUser = IP + "/authc/api/explore/select_dynamic_by_user";
    //添加加好友
    public static String addFriends = IP + "/authc/api/explore/add_friends";
    //朋友圈动态设置权限----可见对象
    public static String getDict = IP + "/pub/api/dict/get_dict";
    //黑名单管理
    public static String selectByDynamicPermissions = IP + "/authc/api/explore/select_by_dynamic_permissions";
    //黑名单的添加跟移除
    public static String editDynamicPermissions = IP + "/authc/api/explore/edit_dynamic_permissions";
    //举报类型
    public static String queryReporting = IP + "/pub/api/dict/query_reporting";
    /**
     * Reports go under /authc/api/explore, not under the /pub/api/dict path that serves the report
     * types above.
     */
    public static String userReport = IP + "/authc/api/explore/user_report";
    //更改资料联系人头像背景
    public static String updateBackgroundWall = IP + "/authc/api/business/update_background_wall";
    //消息列表
    public static String findMessageList = IP + "/authc/api/explore/find_message_list";
    //查看系统通知
    public static String findSysMessage = IP + "/pub/api/dict/find_sys_message";
    //开通会员查看权益
    public static String findMemberRights = IP + "/authc/api/explore/find_member_rights";
    //开通会员查看最低价格时间
    public static String findOpenMemberTime = IP + "/authc/api/explore/find_open_member_time";
    //开通会员
    public static String openMember = IP + "/authc/api/explore/open_member";
    //获取经营范围
    public static String getBusinessScope = IP + "/authc/api/explore/get_business_scope";
    //搜索
    public static String search = IP + "/authc/api/secret/search";
    //加好友
    public static String friendApplication = IP + "/authc/api/secret/friend_application";
    //查看验证消息
    public static String operatingFriend = IP + "/authc/api/secret/operating_friend";
    //查看群聊
    public static String groupChatList = IP + "/authc/api/secret/group_chat_list";
    //分组列表
    public static String groupList = IP + "/authc/api/secret/group_list";
    //分组内好友
    public static String groupListFriends = IP + "/authc/api/secret/group_list_friends";
    //添加新群聊
    public static String newGroup = IP + "/authc/api/secret/new_group";
    //查看联系人
    public static String friendList = IP + "/authc/api/secret/friend_list";
    //打标签
    public static String saveFriendTag = IP + "/authc/api/secret/save_friend_tag";
    //获取标签
    public static String findFriendType = IP + "/authc/api/secret/find_friend_type";
    //获取轮播图
    public static String queryCarousel = IP + "/pub/api/dict/query_carousel";
    //生成群聊
    public static String createGroupChat = IP + "/authc/api/secret/create_group_chat";
    //余额提现
    public static String withdrawal = IP + "/authc/api/recharge/withdrawal";
    //获取邀请码
    public static String findCode = IP + "/authc/api/invitation/find_code";
    //分享
    public static String saveShare = IP + "/authc/api/business/share";
    //取消求助
    public static String cancellation = IP + "/authc/api/business/cancellation";
    //版本号更新
    public static String versionUpdate = IP + "/pub/api/dict/version_update";
    //删除自己的动态
    public static String deleteComment = IP + "/authc/api/business/delete_comment";
}
