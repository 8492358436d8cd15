package com.v3.httpclient.http;

/**
 * The v3 HTTP client's name for the SDK's response (com.bradevio.httpclient.http.CLResponse).
 */
public class CLResponse extends com.bradevio.httpclient.http.CLResponse {
}
