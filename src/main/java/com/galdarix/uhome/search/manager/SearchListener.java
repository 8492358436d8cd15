package com.galdarix.uhome.search.manager;

import com.galdarix.uhome.base.api.DeviceInfo2;

/**
 * Devices on the LAN for a config waiting for its device: added, changed, removed.
 */
public interface SearchListener {
    void onDeviceAdded(DeviceInfo2 device);

    void onDeviceChanged(DeviceInfo2 device, int configResult);

    void onDeviceRemoved(DeviceInfo2 device);
}
