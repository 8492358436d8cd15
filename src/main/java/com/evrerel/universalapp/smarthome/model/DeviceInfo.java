package com.evrerel.universalapp.smarthome.model;

/**
 * A device found on the local network during pairing.
 */
public class DeviceInfo implements java.io.Serializable {
    private boolean newconfig;
    private String lanaddr;

    public boolean isNewconfig() {
        return newconfig;
    }

    public void setNewconfig(boolean newconfig) {
        this.newconfig = newconfig;
    }

    public String getLanaddr() {
        return lanaddr;
    }

    public void setLanaddr(String lanaddr) {
        this.lanaddr = lanaddr;
    }
}
