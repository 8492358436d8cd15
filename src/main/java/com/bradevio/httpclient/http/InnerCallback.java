package com.bradevio.httpclient.http;

/**
 * The HTTP client's answer to one asynchronous request.
 */
public interface InnerCallback {

    void onResponse(CLResponse response);
}
