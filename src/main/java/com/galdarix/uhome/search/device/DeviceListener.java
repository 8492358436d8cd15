package com.galdarix.uhome.search.device;

/**
 * Device hotspots appearing and disappearing in the scan.
 */
public interface DeviceListener {
    void onDeviceAdd(ConfigurableDevice device);

    void onDeviceRemove(ConfigurableDevice device);
}
