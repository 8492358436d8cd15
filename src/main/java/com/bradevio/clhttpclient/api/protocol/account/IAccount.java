package com.bradevio.clhttpclient.api.protocol.account;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;

import org.json.JSONObject;

/**
 * Account calls of the cloud.
 */
public interface IAccount extends IBaseConfig {

    /** Signs in with another platform's account; params holds that platform's token and ids. */
    <T extends ThirdPartLoginResult> void loginByThird(String account, String platform, JSONObject params,
            CLCallback<T> callback);
}
