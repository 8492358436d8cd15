package com.galdarix.uhome.base.api;

/**
 * Callback of a config: its progress, then the result with its code.
 */
public interface ConfigProgressCallback<P, R> {
    void onProgress(P progress);

    void onResult(ErrorConst errorConst, R result);
}
