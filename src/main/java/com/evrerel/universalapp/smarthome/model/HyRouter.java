package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * A router of the user's network, as the router list shows it.
 */
public class HyRouter implements Serializable, Comparable<HyRouter> {
    private String id;
    private String desc;
    private int apDeviceType;
    private boolean connected;
    private boolean extended;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getApDeviceType() {
        return apDeviceType;
    }

    public void setApDeviceType(int apDeviceType) {
        this.apDeviceType = apDeviceType;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isExtended() {
        return extended;
    }

    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    /** Orders by name, then by id. */
    @Override
    public int compareTo(HyRouter other) {
        int byName = String.valueOf(desc).compareTo(String.valueOf(other.desc));
        return byName != 0 ? byName : String.valueOf(id).compareTo(String.valueOf(other.id));
    }
}
