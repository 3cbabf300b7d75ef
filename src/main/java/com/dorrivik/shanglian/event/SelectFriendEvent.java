/*
 * Event carrying the DataList list given to its constructor; the reference is stored as passed,
 * not copied.
 */
package com.dorrivik.shanglian.event;

import com.dorrivik.shanglian.entity.DataList;

import java.util.List;

/**
 * 选择好友
 */
public class SelectFriendEvent {

    public List<DataList> list;

    public SelectFriendEvent(List<DataList> list) {
        this.list = list;
    }
}
