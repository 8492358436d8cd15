package com.bradevio.clhttpclient.api.impl.common;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.protocol.common.ICommon;
import com.v2.nhe.common.CLLog;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests shared by all devices, sent to the cloud server with the product key and the token.
 */
public class Common extends BaseRequestWrapper implements ICommon {

    private static final String TAG = "Common";
    private static final String URL_CHECK_DEVICES_UPDATE = "/core/v1/firmware/checkDevicesUpdate";

    private Common(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static ICommon createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Common(dns, config);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        JSONObject data = new JSONObject();
        if (config != null) {
            try {
                data.put("client_id", config.getValue(BaseConfiguration.KEY_PRODUCT_KEY));
                data.put("token", config.getValue(BaseConfiguration.KEY_TOKEN));
            } catch (JSONException e) {
                CLLog.i(TAG, "getCommonParams error", e);
            }
        }
        return data;
    }

    @Override
    public boolean setConfig(String key, String value) {
        return setConfigParams(key, value);
    }

    /** Device i is at installedVersions[i]; the two lists are sent as they are. */
    @Override
    public <T extends CheckDeviceUpdateResult> void getDevicesUpdateInfo(List<String> deviceIds,
            List<Integer> installedVersions, CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            params.put("deviceIds", deviceIds == null ? null : new JSONArray(deviceIds));
            params.put("installedVersions", installedVersions == null ? null : new JSONArray(installedVersions));
        } catch (JSONException e) {
            CLLog.i(TAG, "getDevicesUpdateInfo param error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_CHECK_DEVICES_UPDATE, params.toString(), callback);
    }
}
