// Stand-in for RongCloud IMKit (not served on Maven): init/connect of the in-memory IM stand-in and
// startConversation, which opens the stand-in chat screen io.rong.imkit.ConversationActivity.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    /** 内存中的 IM 不用初始化 */
    public static void init(Context context) {
    }

    /** 以 userId 登录；之后的会话和消息都属于这个用户 */
    public static void connect(String userId) {
        RongIMClient.getInstance().setCurrentUserId(userId);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void startConversation(Context context, Conversation.ConversationType conversationType,
                                  String targetId, String title) {
        RongIMClient.getInstance().getOrCreate(conversationType, targetId, title);
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(ConversationActivity.EXTRA_TYPE, conversationType.name());
        intent.putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId);
        intent.putExtra(ConversationActivity.EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
