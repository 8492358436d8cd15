/*
 * Requests advertising and activation data as signed JSON bodies. Most requests start from
 * getCommonParams, which adds client_id from product_key, a millisecond timestamp and the token.
 * They then put their own fields, sign the serialized JSON and send it through requestAsync. Ad
 * requests go to mDns.getAdsServer() and getActive goes to mDns.getOperateServer(). getStartPage
 * builds its body separately, without the common fields or a signature.
 */
package com.v2.clhttpclient.api.impl.operation;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.model.GetActiveResultInfo;
import com.v2.clhttpclient.api.model.GetBootStrapAdvertResult;
import com.v2.clhttpclient.api.protocol.operation.IAds;
import com.v3.httpclient.http.CLResponse;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class Ads extends BaseRequestWrapper implements IAds {

    private final String URL_DEIVCE_ADVERT_V1 = "/app/v1/ads/adv/common";
    private final String URL_DEIVCE_ADVERT_V2 = "/app/v2/ads/adv/common";
    private final String URL_USER_ADVERT = "/ms/v1/ads/page/start";
    private final String URL_GET_ACTIVE = "/operate/login/getActive";

    public Ads(@NonNull IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    @Override
    public <T extends GetActiveResultInfo> void getActive(String type, String deviceModel, long sessionId, CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            params.put("type", type);
            // The deviceModel argument is sent under the key bundle_id.
            params.put("bundle_id", deviceModel);
            params.put("id", sessionId);
            // 添加签名
            String sign = signature(params.toString());
            // This endpoint expects the signature under sign, while getDeviceAdsV1 puts it under
            // sig; the signature covers every field put before it.
            params.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getOperateServer(), URL_GET_ACTIVE, params.toString(), callback);
    }


    @Override
    public <T extends CLResponse> void getAds(String deviceId, String function, CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);

        try {
            params.put("device_id", deviceId);
            params.put("function", function);

            // 添加签名
            String sign = signature(params.toString());
            params.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the v2 advert path, whereas getDeviceAdsV1 sends the same two fields to the v1
        // path.
        requestAsync(mDns.getAdsServer(), URL_DEIVCE_ADVERT_V2, params.toString(), callback);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration configuration) {
        JSONObject json = new JSONObject();

        if (null != configuration) {
            try {
                json.put("client_id", configuration.getValue("product_key"));
                // The timestamp is a decimal string of the current millisecond time taken on each
                // call, so two otherwise equal requests serialize and sign differently.
                json.put("timestamp", String.valueOf(System.currentTimeMillis()));
                json.put("token", configuration.getValue("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public <T extends CLResponse> void getDeviceAdsV1(String deviceId, String function, CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);

        try {
            params.put("device_id", deviceId);
            params.put("function", function);

            // 添加签名
            String sign = signature(params.toString());
            // The v1 endpoint takes the signature under sig rather than sign.
            params.put("sig", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getAdsServer(), URL_DEIVCE_ADVERT_V1, params.toString(), callback);
    }

    @Override
    public <T extends GetBootStrapAdvertResult> void getStartPage(int loginSource, String userEmail, String deviceModel,
                                                                  JSONObject jsonObject, CLCallback<T> callback) {

        // Starts from an empty object instead of getCommonParams, so there is no client_id,
        // timestamp or signature, and the product key goes under productKey.
        JSONObject params = new JSONObject();

        try {
            params.put("token", mConfig.getValue("token"));
            // loginSource is sent under support_duiba, and extra nests the caller's JSON object as
            // is; org.json drops any key whose value is null.
            params.put("support_duiba", loginSource);

            params.put("useremail", userEmail);
            params.put("bundle_id", deviceModel);
            params.put("extra", jsonObject);
            params.put("productKey", mConfig.getValue("product_key"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getAdsServer(), URL_USER_ADVERT, params.toString(), callback);
    }

    @Override
    public boolean setConfig(String key, String value) {
        // Delegates to the inherited setConfigParams on this instance only.
        return setConfigParams(key, value);
    }
}
