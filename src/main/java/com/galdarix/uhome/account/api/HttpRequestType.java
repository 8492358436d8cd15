package com.galdarix.uhome.account.api;

/**
 * HTTP method of a custom account-cloud request.
 */
public enum HttpRequestType {
    GET,
    POST
}
