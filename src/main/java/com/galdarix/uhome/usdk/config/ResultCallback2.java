package com.galdarix.uhome.usdk.config;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Result of a config or bind step: the code with its value, or the service error.
 */
public interface ResultCallback2<R, E> {
    void onResult(uSDKErrorConst error, R result);

    void onError(E error);
}
