/*
 * Pairs one raw status value string with the tip text that goes with it, as held in a LockStatus
 * value list.
 */
package com.evrerel.universalapp.smarthome.devices.lock.config;

import java.io.Serializable;

public class LockStatusValue implements Serializable {
    private String tip;
    private String value;

    public LockStatusValue(String value, String tip) {
        this.value = value;
        this.tip = tip;
    }

    public String getTip() {
        return this.tip;
    }

    public String getValue() {
        return this.value;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
