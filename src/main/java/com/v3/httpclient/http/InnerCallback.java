package com.v3.httpclient.http;

/**
 * The v3 HTTP client's answer to one asynchronous request.
 */
public interface InnerCallback {

    void onResponse(CLResponse response);
}
