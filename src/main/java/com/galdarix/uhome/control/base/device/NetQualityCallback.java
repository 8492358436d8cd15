package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * The Wi-Fi signal of a device, with the code.
 */
public interface NetQualityCallback {
    void onResult(ErrorConst errorConst, com.galdarix.uhome.control.base.model.SignalLevel level, int strength);
}
