/*
 * Holds static state shared by every caller: an access token, a URL-encoded JSON payload built
 * from it, a return URL, a device type and an intercepting flag. requestAccessToken fetches a
 * token through SmartHomeDeviceManager, caches it, builds and caches the payload, and hands the
 * payload to the caller's callback. Other helpers check a URL for a token query parameter and
 * check the brand of the cached device type. Each setter overwrites the single shared value.
 */
package com.evrerel.universalapp.smarthome.devices.baidu;

import android.net.Uri;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.login.LoginResultCallback;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduUtil {
    private final static TagLogger LOG = TagLogger.getLogger(BaiduUtil.class.getSimpleName());
    private static String returnUrl;
    private static SmartHomeDeviceType deviceType;
    private static String accessToken;
    /**
     * Starts empty and stays empty until a token fetch succeeds.
     */
    private static String encodedPayload = "";
    private static boolean intercepting = false;

    public static TagLogger getLog() {
        return LOG;
    }

    /**
     * Same effect as setAccessToken, but returns the stored value.
     */
    public static String saveAccessToken(String token) {
        accessToken = token;
        return accessToken;
    }

    public static void requestAccessToken(final AccessTokenCallback callback) {
        SmartHomeDeviceManager.getInstance().fetchAccessToken(new LoginResultCallback() {
            @Override
            public void onResult(String resultCode, String message) {
            }

            @Override
            public void onResultDetail(String token, String message, String detail) {
                // A null or empty token yields "" and leaves any previously cached token and
                // payload unchanged.
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenReceived("");
                    getLog().debug("access token is null.");
                } else {
                    try {
                        getLog().debug(" BaiduUtil use token.");
                        saveAccessToken(token);
                        // The payload is a JSON object holding a redirect flag, a source tag and
                        // the token, URL-encoded as UTF-8; for instance {"a":1} would become
                        // %7B%22a%22%3A1%7D.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("redirect_to_dueros_close", 1);
                        jsonObject.put("source", "acme");
                        jsonObject.put("token", getAccessToken());
                        saveEncodedPayload(URLEncoder.encode(jsonObject.toString(), "UTF-8"));
                        callback.onTokenReceived(getEncodedPayload());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onTokenReceived("");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        callback.onTokenReceived("");
                    }
                }
            }
        });
    }

    public static void setDeviceType(SmartHomeDeviceType deviceType) {
        BaiduUtil.deviceType = deviceType;
    }

    public static void setIntercepting(boolean result) {
        intercepting = result;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static String saveEncodedPayload(String payload) {
        encodedPayload = payload;
        return encodedPayload;
    }

    public static String getEncodedPayload() {
        return encodedPayload;
    }

    /**
     * Returns true only when the query has a parameter named token, whatever its value. An opaque
     * URI such as mailto:x makes getQueryParameterNames throw; that exception is caught and
     * reported as false.
     */
    public static boolean hasTokenParam(String url) {
        try {
            Uri uri = Uri.parse(url);
            Set<String> params = uri.getQueryParameterNames();
            if (params.contains("token")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static String getReturnUrl() {
        return returnUrl;
    }

    public static void setReturnUrl(String returnUrl) {
        BaiduUtil.returnUrl = returnUrl;
    }

    public static void setAccessToken(String accessToken) {
        BaiduUtil.accessToken = accessToken;
    }

    /**
     * Depends on setDeviceType having been called first; the answer comes from the brand that
     * DeviceTypeCache holds for that type.
     */
    public static boolean isDeviceConnected() {
        return SmartHomeDeviceUtil.isSpecialBrand(DeviceTypeCache.getInstance().getBrand(deviceType));
    }

    public static boolean isIntercepting() {
        return intercepting;
    }

    /**
     * Extends Serializable, so an implementation can be stored where serializable values are
     * required, such as Bundle extras.
     */
    public interface BaiduInterceptActionListener extends Serializable {
        void onSuccess();

        void onFailed();
    }
}
