/*
 * Event holding one int count in a private field, set by its constructor.
 */
package com.dorrivik.shanglian.event;

/**
 * 融云未读消息
 */

public class RongUnReadEvent {
    private int num = 0;

    public RongUnReadEvent(int num) {
        this.num = num;
    }


}
