package com.v2.clhttpclient.api.protocol.common;

import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IBaseConfig;
import com.v2.clhttpclient.api.model.CloudRequestResult;
import com.v2.clhttpclient.api.model.GetCaptchaResult;
import com.v2.clhttpclient.api.model.SupportMobileCountryResult;

/**
 * Check code, activation mail and supported-country requests of the cloud server.
 */
public interface IGateWay extends IBaseConfig {

    <T extends CloudRequestResult> void verifyAuthCode(String mobile, String code, int type, int countryCode, CLCallback<T> callback);

    <T extends GetCaptchaResult> void getAuthCode(String mobile, int type, int countryCode, CLCallback<T> callback);

    <T extends CloudRequestResult> void sendActivateEmail(String email, CLCallback<T> callback);

    boolean setCommonServiceParams(String key, String value);

    <T extends SupportMobileCountryResult> void getSupportCountryList(CLCallback<T> callback);
}
