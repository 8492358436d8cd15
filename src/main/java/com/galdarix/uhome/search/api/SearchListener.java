package com.galdarix.uhome.search.api;

import com.galdarix.uhome.base.api.DeviceInfo2;

/**
 * Devices the LAN search finds, updates and loses (with the reason).
 */
public interface SearchListener {
    void onDeviceAdded(DeviceInfo2 device);

    void onDeviceUpdated(DeviceInfo2 device);

    void onDeviceRemoved(DeviceInfo2 device, int reason);
}
