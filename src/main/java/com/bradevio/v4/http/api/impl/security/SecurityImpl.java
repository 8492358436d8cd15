/*
 * Sends the security requests (hotmap create and download, latest device ability) by packing the
 * arguments into a JSON object under a "data" key. Each is posted asynchronously to the host from
 * mDns.getSoulServer(), and the result is delivered to the caller's listener. Callers normally get
 * an instance through createRequest, which goes via NHEInvocationHandler and so returns a proxy
 * rather than this object. getCommonParams is not part of ISecurity and overrides a declaration
 * from the request-wrapper side.
 */
package com.bradevio.v4.http.api.impl.security;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEDeviceAbility;
import com.bradevio.v4.http.api.model.NHEHotMapCreate;
import com.bradevio.v4.http.api.model.NHEHotMapDownload;
import com.bradevio.v4.http.api.protocol.security.ISecurity;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.CLLog;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityImpl extends NHERequestWrapper implements ISecurity{

    private static final String TAG = "SecurityImpl";
    private static final String URL_CREATE_HOT_MAP = "/hotmap/create";
    private static final String URL_DOWNLOAD_HOT_MAP = "/hotmap/download";
    private static final String URL_DEVICE_ABILITY = "/ability/lastest/get";

    /**
     * mDns and mConfig are inherited fields. dns must be non-null because every request method
     * calls mDns.getSoulServer().
     */
    public SecurityImpl(@NonNull IDns dns, BaseConfiguration config) {
        super();
        mDns = dns;
        mConfig = config;
    }

    /**
     * Each call builds a new SecurityImpl and makes it the target that the shared static map
     * points to.
     */
    public static ISecurity createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return NHEInvocationHandler.createInstance(SecurityImpl.class, dns, config);
    }

    @Override
    public void createHotMap(String deviceId, long startTime, long endTime, int imageWidth,
                             int imageHeight, float cei, int alpha,
                             OnResultListener<NHEHotMapCreate> onResultListener) {
        // With imageWidth 640, imageHeight 480, cei 0.5 and alpha 128, the body is {"data":{...}}
        // whose inner object holds imgW 640, imgH 480, cei 0.5, alpha 128, plus deviceId and both
        // times.
        JSONObject data = new JSONObject();
        JSONObject strRequest = new JSONObject();
        try {
            data.put("imgH", imageHeight);
            data.put("cei", cei);
            data.put("startTime", startTime);
            data.put("deviceId", deviceId);
            data.put("endTime", endTime);
            data.put("alpha", alpha);
            data.put("imgW", imageWidth);
            strRequest.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_CREATE_HOT_MAP, strRequest.toString(),
                1, onResultListener);
    }

    @Override
    public void downloadHotMap(String uuid, OnResultListener<NHEHotMapDownload> onResultListener) {
        JSONObject data = new JSONObject();
        JSONObject strRequest = new JSONObject();
        try {
            data.put("uuid", uuid);
            strRequest.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_DOWNLOAD_HOT_MAP, strRequest.toString(),
                1, onResultListener);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration baseConfiguration) {
        JSONObject json = new JSONObject();
        if (baseConfiguration != null) {
            try {
                json.put("client_id", baseConfiguration.getValue("product_key"));
                json.put("token", baseConfiguration.getValue("token"));
            } catch (JSONException e) {
                e.printStackTrace();
                CLLog.i(TAG, "getCommonParams error", e);
            }
        }
        return json;
    }

    @Override
    public void getLatestDeviceAbility(String deviceId, List<Integer> abilityTypeList,
                                       OnResultListener<NHEDeviceAbility> onResultListener) {
        JSONObject data = new JSONObject();
        JSONObject strRequest = new JSONObject();
        try {
            data.put("deviceId", deviceId);
            // The list is sent as its toString text, not a JSON array: [1, 2] becomes the string
            // "[1, 2]". A null list omits abilityType entirely.
            if (abilityTypeList != null) {
                data.put("abilityType", abilityTypeList.toString());
            }
            strRequest.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_DEVICE_ABILITY, strRequest.toString(),
                1, onResultListener);
    }
}
