package com.bradevio.clhttpclient.api.impl.fd;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.fd.IFd;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The face detection module. It keeps the values that its requests send; the app makes none of its
 * requests.
 */
public class Fd extends BaseRequestWrapper implements IFd {

    private Fd(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static IFd createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Fd(dns, config);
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
