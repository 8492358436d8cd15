/*
 * One rule trigger, made from a manual, timer, mode or device field plus a type code from the four
 * constants. Each is*Trigger method tests only its own field, so several can be true at once, and
 * the caller's order of checks picks the type, as RuleSpMirrorImage does. The fields are public,
 * so they can be set without the setters. clone copies the strings by reference and gives the copy
 * its own cloned device.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import android.text.TextUtils;

import java.io.Serializable;

public class TriggerSp  implements Serializable, Cloneable {
    public final static int TYPE_PLAN = 11;
    public final static int TYPE_MODE_STATUS = 12;
    public final static int TYPE_MAMUAL = 13;
    public final static int TYPE_DEVICE_PARAMETER = 14;

    public int type;
    public String manual;
    public String timer;
    public String mode;
    public DevicesBeanSp device;
    /**
     * type starts at 0, which matches none of the constants.
     */
    public TriggerSp() {
    }

    public TriggerSp(int type) {
        this.type = type;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        TriggerSp clone = (TriggerSp) super.clone();
        if (clone.getDevice() != null) {
            clone.setDevice((DevicesBeanSp) clone.getDevice().clone());
        }

        return clone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getManual() {
        return manual;
    }

    public void setManual(String manual) {
        this.manual = manual;
    }

    public boolean isTimerTrigger() {
        if (!TextUtils.isEmpty(timer)) {
            return true;
        }
        return false;
    }

    public boolean isManualTrigger() {
        if (!TextUtils.isEmpty(manual)) {
            return true;
        }
        return false;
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
     * True for any non-null device, whatever its content.
     */
    public boolean isDeviceTrigger() {
        if (device != null) {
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
