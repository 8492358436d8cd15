package com.bradevio.v4.httpclient;

/**
 * The HTTP client's own answer to a v4 request: the raw body as a String, or the error.
 */
public interface SDKOnResultListener {

    void onResult(Object result);

    void onError(NHEError error);
}
