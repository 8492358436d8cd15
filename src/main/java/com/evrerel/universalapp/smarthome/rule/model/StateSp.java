/*
 * A single rule state holding either a mode string or a device condition, with type set to
 * TYPE_MODE_STATE or TYPE_DEVICE_PARAMETER by the constructor used.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import android.text.TextUtils;

import java.io.Serializable;

public class StateSp implements Serializable, Cloneable {
    public final static int TYPE_MODE_STATE = 22;
    public final static int TYPE_DEVICE_PARAMETER = 23;

    private int type;
    private String mode;
    private DevicesBeanSp device;

    /**
     * Leaves type at 0, which matches neither constant, until setType is called.
     */
    public StateSp() {
    }

    public StateSp(String mode) {
        this.mode = mode;
        this.type = TYPE_MODE_STATE;
    }

    public StateSp(DevicesBeanSp device) {
        this.device = device;
        this.type = TYPE_DEVICE_PARAMETER;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public DevicesBeanSp getDevice() {
        return device;
    }

    public void setDevice(DevicesBeanSp device) {
        this.device = device;
    }

    /**
     * Decides by whether mode is non-empty, not by type, so a state with both a mode and a device
     * counts as a mode state.
     */
    public boolean isModeState() {
        if (!TextUtils.isEmpty(mode)) {
            return true;
        }
        return false;
    }
}
