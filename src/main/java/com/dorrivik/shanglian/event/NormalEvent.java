/*
 * A plain holder whose only payload is the public, mutable event name.
 */
package com.dorrivik.shanglian.event;

/**
 * 通用EventBus事件，如 "WxPaySuccess"
 */
public class NormalEvent {
    public String event;

    public NormalEvent(String event) {
        this.event = event;
    }
}
