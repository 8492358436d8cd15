/*
 * Bluetooth variant of ConfigInfo that adds a device MAC address. Its Builder subclass chains the
 * inherited Wi-Fi, token and timeout setters alongside setDeviceMac before build creates the
 * object.
 */
package com.galdarix.uhome.usdk.config;

public final class BleConfigInfo extends ConfigInfo {
    private String deviceMac;

    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * Despite its name, this returns the searched device's IP, or null when no device was set.
     */
    public String getDeviceId() {
        return (device != null) ? device.getIp() : null;
    }

    private BleConfigInfo(Builder builder) {
        super(builder);
        this.deviceMac = Builder.getDeviceMac(builder);
    }

    public static final class Builder extends ConfigInfo.Builder<Builder> {
        private String deviceMac = null;

        public Builder() {}

        public static String getDeviceMac(Builder builder) {
            return builder.deviceMac;
        }

        public Builder setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
            return this;
        }

        public BleConfigInfo build() {
            return new BleConfigInfo(this);
        }
    }
}
