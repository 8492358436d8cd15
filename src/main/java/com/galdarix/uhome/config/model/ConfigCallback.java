package com.galdarix.uhome.config.model;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * Result of a SmartLink or no-password config: the id of the configured device, with the code.
 */
public interface ConfigCallback {
    void onResult(String deviceId, ErrorConst errorConst);
}
