package com.galdarix.uhome.base.api;

/**
 * Outcome of a config: the result with its code, or the service error.
 */
public interface ConfigListener<E, R> {
    void onResult(ErrorConst errorConst, R result);

    void onError(E error);
}
