package com.v2.clhttpclient.api.interfaces;

/**
 * Answer of one cloud request: the parsed result, or null when the request failed.
 */
public interface CLCallback<T> {

    void onResponse(T result);
}
