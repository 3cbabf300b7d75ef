// Stand-in for RongCloud IMLib (not served on Maven): no server; it keeps the conversations of each
// connected user in memory (per process); sendMessage appends to the sender's conversation and, for a
// private one, to the target's conversation with the sender. logout forgets who is connected.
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

    public synchronized void sendMessage(Conversation.ConversationType type, String targetId, String objectName, String content) {
        Message message = new Message(objectName, content, currentUserId);
        receive(currentUserId, type, targetId, message);
        // 单聊的消息也进对方与发送者的会话；群成员不在这里，群消息只留在发送者这边
        if (type == Conversation.ConversationType.PRIVATE && currentUserId != null && !currentUserId.equals(targetId)) {
            receive(targetId, type, currentUserId, message);
        }
    }

    /** 把消息放进 user 的会话，这个会话排到最前 */
    private void receive(String user, Conversation.ConversationType type, String targetId, Message message) {
        Conversation conversation = conversation(user, type, targetId, null);
        LinkedHashMap<String, Conversation> conversations = conversationsOf(user);
        conversations.remove(key(type, targetId));
        conversations.put(key(type, targetId), conversation);
        conversation.addMessage(message);
    }

    /** 取得当前用户的会话，没有则新建；title 不为空时更新标题 */
    public synchronized Conversation getOrCreate(Conversation.ConversationType type, String targetId, String title) {
        return conversation(currentUserId, type, targetId, title);
    }

    private Conversation conversation(String user, Conversation.ConversationType type, String targetId, String title) {
        LinkedHashMap<String, Conversation> conversations = conversationsOf(user);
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
        List<Conversation> list = new ArrayList<>(conversationsOf(currentUserId).values());
        Collections.reverse(list);
        return list;
    }

    private LinkedHashMap<String, Conversation> conversationsOf(String userId) {
        String user = userId == null ? "" : userId;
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
