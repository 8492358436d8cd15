package com.bradevio.httpclient.http;

/**
 * The HTTP method of a REST request.
 */
public enum RestfulType {
    GET,
    POST,
    PUT,
    DELETE
}
