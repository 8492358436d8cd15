package com.v3.httpclient.http;

/**
 * The v3 HTTP client's name for the SDK's request (com.bradevio.httpclient.http.CLRequest).
 */
public class CLRequest extends com.bradevio.httpclient.http.CLRequest {
}
