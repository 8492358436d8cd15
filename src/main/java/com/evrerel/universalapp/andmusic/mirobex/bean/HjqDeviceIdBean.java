package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class HjqDeviceIdBean implements Serializable {
    private String hjqDeviceId;

    public String getHjqDeviceId() {
        return hjqDeviceId;
    }

    public void setHjqDeviceId(String hjqDeviceId) {
        this.hjqDeviceId = hjqDeviceId;
    }
}
