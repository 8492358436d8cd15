package com.galdarix.uhome.search.manager;

import com.galdarix.uhome.search.device.ConfigurableDevice;

/**
 * Configurable devices the scanner finds and loses.
 */
public interface ScanListener {
    void onDeviceScanned(ConfigurableDevice device);

    void onDeviceRemoved(ConfigurableDevice device);
}
