package com.galdarix.uhome.control.local.service;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * Result of a bind: the error and the device's bind info.
 */
public interface BindInfoCallback {
    void onBindInfo(ErrorConst error, String info);
}
