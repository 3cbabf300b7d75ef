/*
 * In-process publish/subscribe hub keyed by EventType. Listeners register per type, and sendType
 * always delivers on the main thread: directly when called there, otherwise posted through a
 * lazily created main-looper Handler. The listener map is guarded by this object's monitor, while
 * callbacks run outside the lock on a snapshot.
 */
package com.dorrivik.shanglian.biz;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内事件中心：按事件类型注册监听，发送时在主线程通知
 */
public class EventCenter {

    public enum EventType {
        EVT_LOGIN,          // 登录
        EVT_LOGOUT,         // 退出登录
        EVT_UpdateRemark,   // 修改备注
        EVT_EDITINFO,       // 修改资料
        EVT_RZSUCCESS       // 认证成功
    }

    public interface EventListener {
        void onEvent(EventCenter.HcbEvent event);
    }

    public static class HcbEvent {
        public EventType type;

        public HcbEvent(EventType type) {
            this.type = type;
        }
    }

    /**
     * A type's list is created on its first registration and kept even after it becomes empty.
     */
    private final Map<EventType, List<EventListener>> listeners = new HashMap<>();
    private Handler mHandler;

    /**
     * Registering the same listener twice for one type is ignored, so each listener is called at
     * most once per event of that type.
     */
    public synchronized void registEvent(EventListener l, EventType t) {
        List<EventListener> list = listeners.get(t);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(t, list);
        }
        if (!list.contains(l)) {
            list.add(l);
        }
    }

    /**
     * Removing a listener that was never registered, or for a type with no list, does nothing.
     */
    public synchronized void unregistEvent(EventListener l, EventType t) {
        List<EventListener> list = listeners.get(t);
        if (list != null) {
            list.remove(l);
        }
    }

    public void sendType(EventType t) {
        final HcbEvent event = new HcbEvent(t);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread delivery is synchronous, so listeners have run before sendType
            // returns; from any other thread sendType returns before delivery.
            notifyListeners(event);
        } else {
            synchronized (this) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(event);
                }
            });
        }
    }

    /**
     * A type with no registered list simply drops the event.
     */
    private void notifyListeners(HcbEvent event) {
        List<EventListener> copy;
        synchronized (this) {
            List<EventListener> list = listeners.get(event.type);
            if (list == null) {
                return;
            }
            // 复制一份，监听者在回调中注销也不影响遍历
            copy = new ArrayList<>(list);
        }
        for (EventListener l : copy) {
            l.onEvent(event);
        }
    }
}
