package com.evrerel.universalapp.smarthome.hjkh.data.lock;

/**
 * One open type of the lock record filter (-1 is all).
 */
public class LockSelectType {
    private int type;
    private String name;

    public LockSelectType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
