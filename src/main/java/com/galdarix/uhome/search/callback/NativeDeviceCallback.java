package com.galdarix.uhome.search.callback;

import com.galdarix.uhome.base.api.DeviceInfo2;

/**
 * Hears the devices the native search finds or updates, and those it loses.
 */
public interface NativeDeviceCallback {
    void onDeviceUpdate(DeviceInfo2 device);

    void onDeviceDelete(String devId, int type);
}
