package com.galdarix.uhome.search.device;

import com.galdarix.uhome.ble.user.api.ConfigurableBleDevice;

/**
 * A BLE device waiting for its config, keyed by its BLE address.
 */
public class BleConfigurableDevice {
    private final ConfigurableBleDevice device;

    public BleConfigurableDevice(ConfigurableBleDevice device) {
        this.device = device;
    }

    public String getKey() {
        return device.getBleMac();
    }

    public String getName() {
        return device.getBleName();
    }

    @Override
    public String toString() {
        return device.toString();
    }
}
