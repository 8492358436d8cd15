package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * The value of an attribute read from a device, with the code.
 */
public interface AttributeCallback {
    void onResult(ErrorConst errorConst, String value);
}
