package com.galdarix.uhome.config.manager;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.config.model.DeviceConfigInfo;

/**
 * The config info read from a device in SoftAP mode, with the code.
 */
public interface DeviceConfigInfoCallback {
    void onResult(ErrorConst errorConst, DeviceConfigInfo info);
}
