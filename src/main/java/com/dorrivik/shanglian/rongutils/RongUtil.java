/*
 * Thin static wrappers over the RongCloud SDK: two helpers send a custom-typed message with a json
 * payload to one user in a private conversation, and two open the SDK's conversation screen for a
 * private or group chat. The two type-name constants are the only difference between the send
 * helpers.
 */
package com.dorrivik.shanglian.rongutils;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 融云 IM 的封装：自定义消息（动态、名片）和打开会话
 */
public class RongUtil {

    /** 动态消息的类型名，内容是动态的 json */
    public static final String DT_MSG = "app:DtMsg";
    /** 名片消息的类型名，内容是用户的 json */
    public static final String USER_MSG = "app:UserMsg";

    /**
     * 给好友发送分享的动态
     */
    public static void sendCustomDtMessage(String targetUserId, String json) {
        // targetUserId is the receiving user's id; the json string is passed unchanged as the
        // message content.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetUserId, DT_MSG, json);
    }

    /**
     * 给好友发送名片
     */
    public static void sendCustomUserMessage(String targetUserId, String json) {
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetUserId, USER_MSG, json);
    }

    /**
     * 打开单聊
     */
    public static void startConversation(Context context, String userId, String title) {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, userId, title);
    }

    /**
     * 打开群聊
     */
    public static void startGroupConversation(Context context, String groupId, String title) {
        // Same call as startConversation but with GROUP, so the id must be a group id rather than
        // a user id.
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }
}
