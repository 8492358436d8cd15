package com.galdarix.uhome.config.model;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * Hears the config info a device hands over in a BLE config: the info, with its code.
 */
public interface BleConfigDevice {
    void onConfigResult(DeviceConfigInfo info, ErrorConst errorConst);
}
