package com.bradevio.clhttpclient.api.impl.fr;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.fr.IFr;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The face recognition module. It keeps the values that its requests send; the app makes none of its
 * requests.
 */
public class Fr extends BaseRequestWrapper implements IFr {

    private Fr(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static IFr createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Fr(dns, config);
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
