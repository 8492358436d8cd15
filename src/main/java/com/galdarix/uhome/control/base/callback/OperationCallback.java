package com.galdarix.uhome.control.base.callback;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.control.base.device.BindInfoCallback;

/**
 * Result of a device control operation, with the message of a failure.
 */
public interface OperationCallback extends BindInfoCallback {
    void onResult(ErrorConst errorConst, String errorMessage);

    @Override
    default void onBindInfo(ErrorConst error, String info) {
        onResult(error, info);
    }
}
