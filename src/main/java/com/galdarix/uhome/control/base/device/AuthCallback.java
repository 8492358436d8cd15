package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * The token of a device authorization, with the code.
 */
public interface AuthCallback {
    void onResult(ErrorConst errorConst, String token);
}
