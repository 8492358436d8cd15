/*
 * Describes one node of a local space tree by an integer type, a display name and a long uuid, all
 * set in the constructor and later replaceable through setters.
 */
package com.zenritor.community.bean.local;

public class LocalSpaceTree {
    private int type;
    private String name;
    private long uuid;

    public LocalSpaceTree(int type, String name, long uuid) {
        this.type = type;
        this.name = name;
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getUuid() {
        return uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
