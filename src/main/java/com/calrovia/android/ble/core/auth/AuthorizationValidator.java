/*
 * Decides whether a BLE device may be used, first from a locally stored list of approved MAC
 * addresses and otherwise by posting the device's identity as JSON over HTTPS. The server's
 * integer code becomes an AuthorizationResult, and only SUCCESS is written back through
 * DeviceInfoCache, so an approved device skips the network on every later call.
 */
package com.calrovia.android.ble.core.auth;

import android.text.TextUtils;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.enums.AuthorizationResult;
import com.calrovia.android.ble.core.util.DeviceInfoCache;
import com.calrovia.android.ble.core.util.HttpsUtils;
import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class AuthorizationValidator {

    public static AuthorizationResult validate(DeviceInfo deviceInfo) throws Exception {
        // A cache hit returns before any connection is opened.
        if (DeviceInfoCache.authedDevice(deviceInfo.getMac())) {
            return AuthorizationResult.SUCCESS;
        }
        HttpsURLConnection createPostConnection = HttpsUtils.createPostConnection("https://sports.service.example/rbac-web/auth/app");
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("artifactId", ApplicationContext.context.getPackageName());
        jSONObject.put("platform", 2);
        jSONObject.put("appId", ApplicationContext.getParams("appId"));
        jSONObject.put("serviceId", "device-activate");
        jSONObject.put("serviceVersion", "1.0");
        jSONObject.put("uuid", deviceInfo.getMac());
        jSONObject.put("mac", deviceInfo.getMac());
        // Fills an empty model number from the device name; this changes the caller's DeviceInfo,
        // not only the request.
        if (TextUtils.isEmpty(deviceInfo.getModelNumber())) {
            deviceInfo.setModelNumber(deviceInfo.getDeviceName());
        }
        jSONObject.put("model", deviceInfo.getModelNumber());
        HttpsUtils.setRequestBody(createPostConnection, jSONObject);
        int responseCode = createPostConnection.getResponseCode();
        // Any status other than 200 ends the call with IOException instead of a result.
        if (responseCode == -1 || responseCode != 200) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection." + responseCode);
        }
        String responseBody = HttpsUtils.getResponseBody(createPostConnection);
        JSONObject jSONObject2 = new JSONObject(responseBody);
        // A body of {} yields UN_KNOWN and leaves the cache untouched.
        if (jSONObject2.length() == 0) {
            return AuthorizationResult.UN_KNOWN;
        }
        Logger2.i("requestParams: " + jSONObject.toString() + " response: " + responseBody);
        // The code must be a JSON integer, which JSONObject returns as Integer; the cast fails on
        // any other type.
        AuthorizationResult valueOf = AuthorizationResult.valueOf(((Integer) jSONObject2.get("code")).intValue());
        if (valueOf == AuthorizationResult.SUCCESS) {
            DeviceInfoCache.addAuthDevice(deviceInfo.getMac());
        }
        return valueOf;
    }
}
