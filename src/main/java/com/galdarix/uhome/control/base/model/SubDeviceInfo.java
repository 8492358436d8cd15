package com.galdarix.uhome.control.base.model;

/**
 * The place of a sub-device in its parent (complex) device: its sub id.
 */
public class SubDeviceInfo {
    private final int subId;

    public SubDeviceInfo(int subId) {
        this.subId = subId;
    }

    public int getSubId() {
        return subId;
    }
}
