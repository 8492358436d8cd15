package com.bradevio.clhttpclient.api.interfaces;

/**
 * The cloud's server addresses, each the base URL that a request path is appended to.
 */
public interface IDns {

    String getCloudServer();

    String getPurchaseServer();

    String getSoulServer();

    String getUpnsDomain();

    String getOperateServer();

    String getAdsServer();

    String getCasServer();
}
