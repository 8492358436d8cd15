/*
 * Mirrors the control layer's device states as SDK constants, with lookups by name, by declaration
 * index or by a connected flag. The name and index lookups fall back to STATUS_UNCONNECT instead
 * of throwing.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.model.DeviceState;

public enum uSDKDeviceStatusConst {
    STATUS_UNCONNECT(DeviceState.STATUS_UNCONNECT),
    STATUS_OFFLINE(DeviceState.STATUS_OFFLINE),
    STATUS_CONNECTING(DeviceState.STATUS_CONNECTING),
    STATUS_CONNECTED(DeviceState.STATUS_CONNECTED),
    STATUS_READY(DeviceState.STATUS_READY);
    
    private DeviceState statusConst;

    private uSDKDeviceStatusConst(DeviceState statusConst) {
        this.statusConst = statusConst;
    }

    public static uSDKDeviceStatusConst getInstance(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            return STATUS_UNCONNECT;
        }
    }

    /**
     * Index 0 is STATUS_UNCONNECT and 4 is STATUS_READY, and 5 or -1 fall back to
     * STATUS_UNCONNECT.
     */
    public static uSDKDeviceStatusConst getInstance(int index) {
        try {
            return values()[index];
        } catch (Exception e) {
            return STATUS_UNCONNECT;
        }
    }

    /**
     * Only two states come from a flag: true gives STATUS_CONNECTED and false gives
     * STATUS_OFFLINE.
     */
    public static uSDKDeviceStatusConst getInstance(boolean connected) {
        return connected ? STATUS_CONNECTED : STATUS_OFFLINE;
    }

    /**
     * The text comes from the wrapped DeviceState.
     */
    public String getValue() {
        return this.statusConst.getValue();
    }

    /**
     * Both connected and ready count as online, and the other three states do not.
     */
    public boolean isOnline() {
        return this == STATUS_CONNECTED || this == STATUS_READY;
    }
}
