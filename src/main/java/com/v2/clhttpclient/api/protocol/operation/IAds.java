package com.v2.clhttpclient.api.protocol.operation;

import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IBaseConfig;
import com.v2.clhttpclient.api.model.GetActiveResultInfo;
import com.v2.clhttpclient.api.model.GetBootStrapAdvertResult;
import com.v3.httpclient.http.CLResponse;

import org.json.JSONObject;

/**
 * Activation, ads and start-page requests.
 */
public interface IAds extends IBaseConfig {

    <T extends GetActiveResultInfo> void getActive(String type, String deviceModel, long sessionId, CLCallback<T> callback);

    <T extends CLResponse> void getAds(String deviceId, String function, CLCallback<T> callback);

    <T extends CLResponse> void getDeviceAdsV1(String deviceId, String function, CLCallback<T> callback);

    <T extends GetBootStrapAdvertResult> void getStartPage(int loginSource, String userEmail, String deviceModel,
            JSONObject jsonObject, CLCallback<T> callback);
}
