package com.v2.clhttpclient.api.protocol.account;

import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IBaseConfig;
import com.v2.clhttpclient.api.model.CloudLoginResult;

/**
 * Third-party (Facebook) login through the CAS server.
 */
public interface IThirdParty extends IBaseConfig {

    <T extends CloudLoginResult> void loginWithFBT(String openId, String token, CLCallback<T> callback);
}
