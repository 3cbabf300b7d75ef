/*
 * Event carrying an id string and an int type, both set by its constructor.
 */
package com.dorrivik.shanglian.event;

public class DoDtEvent {
    public String id;
    public int type;

    public DoDtEvent(String id, int type) {
        this.id = id;
        this.type = type;
    }
}
