package com.galdarix.uhome.base.api;

/**
 * The device a config found: its id, name and type id.
 */
public class DeviceResult {
    private final String deviceId;
    private final String deviceName;
    private final String deviceType;

    public DeviceResult(String deviceId, String deviceName, String deviceType) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public String toString() {
        return "DeviceResult{" + deviceId + ", " + deviceName + ", " + deviceType + '}';
    }
}
