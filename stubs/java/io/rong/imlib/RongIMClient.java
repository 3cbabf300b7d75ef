// Stand-in for RongCloud IMLib (not served on Maven): no server; it keeps the conversations of each
// connected user in memory (per process) and sendMessage appends to them. logout forgets who is
// connected.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    /** 文字消息的类型名 */
    public static final String TEXT_OBJECT_NAME = "RC:TxtMsg";

    private static final RongIMClient INSTANCE = new RongIMClient();

    private String currentUserId;
    /** 用户 id -> (会话 key -> 会话)，最近的会话在最后 */
    private final Map<String, LinkedHashMap<String, Conversation>> store = new HashMap<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized void logout() {
        currentUserId = null;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, String objectName, String content) {
        Conversation conversation;
        String sender;
        synchronized (this) {
            sender = currentUserId;
            conversation = getOrCreate(type, targetId, null);
            // 有新消息的会话排到最前
            LinkedHashMap<String, Conversation> conversations = userConversations();
            conversations.remove(key(type, targetId));
            conversations.put(key(type, targetId), conversation);
        }
        conversation.addMessage(new Message(objectName, content, sender));
    }

    /** 取得会话，没有则新建；title 不为空时更新标题 */
    public synchronized Conversation getOrCreate(Conversation.ConversationType type, String targetId, String title) {
        LinkedHashMap<String, Conversation> conversations = userConversations();
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId, title != null ? title : targetId);
            conversations.put(key, conversation);
        } else if (title != null && !title.isEmpty()) {
            conversation.setConversationTitle(title);
        }
        return conversation;
    }

    /** 当前用户的会话，最近的在前 */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(userConversations().values());
        Collections.reverse(list);
        return list;
    }

    private LinkedHashMap<String, Conversation> userConversations() {
        String user = currentUserId == null ? "" : currentUserId;
        LinkedHashMap<String, Conversation> conversations = store.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(user, conversations);
        }
        return conversations;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }
}
