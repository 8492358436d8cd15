package com.v2.proxy.nhe;

/**
 * nhe api
 */
public interface SDKInfo {

    /**
     * If this goes through the proxy handler, a failing call returns an empty string, not null.
     */
    String getSDKVersion();
}
