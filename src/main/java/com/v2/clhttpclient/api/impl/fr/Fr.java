package com.v2.clhttpclient.api.impl.fr;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.protocol.fr.IFr;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The face recognition module of the v2 cloud client, over the SDK's DNS and configuration; the
 * app makes none of its requests.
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
}
