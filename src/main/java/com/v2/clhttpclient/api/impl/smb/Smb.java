package com.v2.clhttpclient.api.impl.smb;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.protocol.smb.ISmb;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The small-business (stores) module of the v2 cloud client, over the SDK's DNS and configuration;
 * the app makes none of its requests.
 */
public class Smb extends BaseRequestWrapper implements ISmb {

    private Smb(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static ISmb createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Smb(dns, config);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        return null;
    }
}
