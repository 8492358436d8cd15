package com.galdarix.uhome.base.api;

/**
 * Result of an operation of an SDK module that also hands back data.
 */
public interface ResultCallback<T> {
    void onResult(ApiResult<T> result);
}
