/*
 * Carries a name and an id, both set once by its constructor.
 */
package com.dorrivik.shanglian.entity;

public class SelectHyEvent {
    public String name;
    public String id;

    public SelectHyEvent(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
