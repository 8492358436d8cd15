package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class HotspotBean implements Serializable {
    private String hotsPwd;
    private int hotsStatus;

    public String getHotsPwd() {
        return hotsPwd;
    }

    public void setHotsPwd(String hotsPwd) {
        this.hotsPwd = hotsPwd;
    }

    public int getHotsStatus() {
        return hotsStatus;
    }

    public void setHotsStatus(int hotsStatus) {
        this.hotsStatus = hotsStatus;
    }
}
