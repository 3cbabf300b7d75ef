// Stand-in for RongCloud IMLib (not served on Maven): one message of the in-memory IM stand-in:
// its object name (e.g. "RC:TxtMsg", "app:DtMsg"), its content string and who sent it.
package io.rong.imlib.model;

public class Message {

    private final String objectName;
    private final String content;
    private final String senderUserId;

    public Message(String objectName, String content, String senderUserId) {
        this.objectName = objectName;
        this.content = content;
        this.senderUserId = senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }
}
