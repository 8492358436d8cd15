package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * Result of a bind: the error and the device's bind info.
 */
public interface BindInfoCallback {
    void onBindInfo(ErrorConst error, String info);
}
