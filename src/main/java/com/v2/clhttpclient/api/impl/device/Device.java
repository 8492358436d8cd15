package com.v2.clhttpclient.api.impl.device;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.protocol.device.IDevice;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The device module of the v2 cloud client, over the SDK's DNS and configuration; the app makes
 * none of its requests.
 */
public class Device extends BaseRequestWrapper implements IDevice {

    private Device(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static IDevice createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Device(dns, config);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        return null;
    }
}
