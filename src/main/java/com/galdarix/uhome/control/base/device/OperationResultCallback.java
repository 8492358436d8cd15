package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * Result of a device operation: the error and the reply text.
 */
public interface OperationResultCallback {
    void onResult(ErrorConst error, String result);
}
