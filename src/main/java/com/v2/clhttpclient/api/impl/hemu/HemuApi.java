package com.v2.clhttpclient.api.impl.hemu;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.protocol.hemu.IHemuApi;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The HeMu module of the v2 cloud client, over the SDK's DNS and configuration; the app makes none
 * of its requests.
 */
public class HemuApi extends BaseRequestWrapper implements IHemuApi {

    private HemuApi(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static IHemuApi createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new HemuApi(dns, config);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        return null;
    }
}
