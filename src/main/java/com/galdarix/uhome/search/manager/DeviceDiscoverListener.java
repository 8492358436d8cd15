package com.galdarix.uhome.search.manager;

import com.galdarix.uhome.base.api.DeviceInfo2;

/**
 * Devices discovered on the LAN: added, updated, deleted (with the reason).
 */
public interface DeviceDiscoverListener {
    void onDeviceAdd(DeviceInfo2 device);

    void onDeviceUpdate(DeviceInfo2 device);

    void onDeviceDel(DeviceInfo2 device, int reason);
}
