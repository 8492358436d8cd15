package com.bradevio.clhttpclient.api.impl.bms;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.bms.IBms;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The business management module. It keeps the values that its requests send; the app makes none of its
 * requests.
 */
public class Bms extends BaseRequestWrapper implements IBms {

    private Bms(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static IBms createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Bms(dns, config);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        return null;
    }

    @Override
    public boolean setConfig(String key, String value) {
        return setConfigParams(key, value);
    }
}
