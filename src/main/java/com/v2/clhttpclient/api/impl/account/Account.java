package com.v2.clhttpclient.api.impl.account;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.protocol.account.IAccount;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The account module of the v2 cloud client, over the SDK's DNS and configuration; the app makes
 * none of its requests.
 */
public class Account extends BaseRequestWrapper implements IAccount {

    private Account(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static IAccount createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Account(dns, config);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        return null;
    }
}
