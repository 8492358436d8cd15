/*
 * Read-only view of a configuration result that exposes the device id, name and type of a
 * DeviceResult, returning null for each when no result was supplied.
 */
package com.galdarix.uhome.usdk.config;

import com.galdarix.uhome.base.api.DeviceResult;

public class ConfigResult2 {
    private DeviceResult result;

    public ConfigResult2(DeviceResult deviceResult) {
        this.result = deviceResult;
    }

    public String getDeviceId() {
        return result == null ? null : result.getDeviceId();
    }

    public String getDeviceName() {
        return result == null ? null : result.getDeviceName();
    }

    public String getDeviceType() {
        return result == null ? null : result.getDeviceType();
    }
}
