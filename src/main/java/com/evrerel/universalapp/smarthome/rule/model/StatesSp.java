/*
 * The states block of a rule as received: a list of device conditions, one mode and a list of
 * modes. clone deep-copies the device list by cloning each device, while mode and the modes list
 * are shared with the original.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatesSp implements Serializable, Cloneable {
    private List<DevicesBeanSp> devices;
    private String mode;
    private List<String> modes;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies references only, so the devices list is rebuilt with cloned elements;
        // a null list stays null in the copy.
        StatesSp clone = (StatesSp) super.clone();
        List<DevicesBeanSp> devices = new ArrayList<>();
        final List<DevicesBeanSp> cloneDevices = clone.getDevices();
        if (cloneDevices != null) {
            for (DevicesBeanSp device : cloneDevices) {
                devices.add((DevicesBeanSp) device.clone());
            }
        } else {
            devices = null;
        }
        clone.setDevices(devices);

        return clone;
    }

    public List<DevicesBeanSp> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBeanSp> devices) {
        this.devices = devices;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<String> getModes() {
        return modes;
    }

    public void setModes(List<String> modes) {
        this.modes = modes;
    }

    /**
     * An empty device list counts the same as a null one.
     */
    public boolean isDeviceTrigger() {
        if (devices != null && devices.size() > 0) {
            return true;
        }
        return false;
    }

    public boolean isModeTrigger() {
        if (!TextUtils.isEmpty(mode)) {
            return true;
        }
        return false;
    }
}
