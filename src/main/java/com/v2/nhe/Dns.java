package com.v2.nhe;

import com.v2.nhe.dns.CLDNS;

/**
 * The cloud API modules' server addresses, read from CLDNS at each call so that a domain update
 * is seen. It serves both SDK generations' IDns.
 */
public class Dns implements com.v2.clhttpclient.api.interfaces.IDns, com.bradevio.clhttpclient.api.interfaces.IDns {

    public static Dns createInstance() {
        return new Dns();
    }

    @Override
    public String getCloudServer() {
        return CLDNS.getCloudServer();
    }

    @Override
    public String getPurchaseServer() {
        return CLDNS.getLecamPurchaseServer();
    }

    @Override
    public String getSoulServer() {
        return CLDNS.getCloudServer();
    }

    @Override
    public String getUpnsDomain() {
        return CLDNS.getCloudServer();
    }

    @Override
    public String getOperateServer() {
        return CLDNS.getCloudServer();
    }

    @Override
    public String getAdsServer() {
        return CLDNS.getCloudServer();
    }

    @Override
    public String getCasServer() {
        return CLDNS.getCloudServer();
    }
}
