package com.bradevio.clhttpclient.api.impl.notification;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.notification.INotification;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The notification module. It keeps the values that its requests send; the app makes none of its
 * requests.
 */
public class Notification extends BaseRequestWrapper implements INotification {

    private Notification(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static INotification createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Notification(dns, config);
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
