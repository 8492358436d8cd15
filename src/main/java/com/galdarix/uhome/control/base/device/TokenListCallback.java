package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * The device tokens of the user, with the code.
 */
public interface TokenListCallback {
    void onResult(ErrorConst errorConst, com.galdarix.uhome.control.base.json.DeviceTokenInfo[] tokens);
}
