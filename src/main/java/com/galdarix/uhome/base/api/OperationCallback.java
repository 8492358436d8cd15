package com.galdarix.uhome.base.api;

/**
 * Result of an operation of an SDK module.
 */
public interface OperationCallback {
    void onResult(ErrorConst errorConst);
}
