package com.bradevio.v4.httpclient;

/**
 * Answer of one v4 cloud request: the parsed model, or the error.
 */
public interface OnResultListener<T> {

    void onResult(T result);

    void onError(NHEError error);
}
