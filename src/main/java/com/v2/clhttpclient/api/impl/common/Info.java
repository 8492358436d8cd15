package com.v2.clhttpclient.api.impl.common;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.IDns;

import org.json.JSONObject;

/**
 * One of the common module's parts behind its CLInvocationHandler; it takes the module's settings.
 */
public class Info extends BaseRequestWrapper {

    public Info(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        return null;
    }
}
