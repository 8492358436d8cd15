package com.galdarix.uhome.control.base.callback;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * Result of a device control operation, with the message of a failure.
 */
public interface OperationCallback {
    void onResult(ErrorConst errorConst, String errorMessage);
}
