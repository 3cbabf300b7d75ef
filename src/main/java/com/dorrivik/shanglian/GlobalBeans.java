/*
 * Keeps one process-wide EventCenter behind an eagerly built singleton, so every caller of
 * getSelf().getEventCenter() shares the same listener registry.
 */
package com.dorrivik.shanglian;

import com.dorrivik.shanglian.biz.EventCenter;

/**
 * 全局对象（单例）
 */
public class GlobalBeans {

    // 饿汉式：Fragment构造时就要用到
    private static final GlobalBeans self = new GlobalBeans();

    private final EventCenter eventCenter = new EventCenter();

    private GlobalBeans() {
    }

    public static GlobalBeans getSelf() {
        return self;
    }

    public EventCenter getEventCenter() {
        return eventCenter;
    }
}
