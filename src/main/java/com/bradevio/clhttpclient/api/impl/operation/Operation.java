package com.bradevio.clhttpclient.api.impl.operation;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.operation.IOperation;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The operation module. It keeps the values that its requests send; the app makes none of its
 * requests.
 */
public class Operation extends BaseRequestWrapper implements IOperation {

    private Operation(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static IOperation createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Operation(dns, config);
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
