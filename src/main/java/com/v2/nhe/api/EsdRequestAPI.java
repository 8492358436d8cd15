/*
 * Builds JSON request bodies for access-layer calls and sends them through CLHttpClientManager.
 * Three calls encrypt the body with DES under a fixed key and post it as a "jsonObject=" form
 * field. assignRelayIp instead wraps its body in an envelope signed with the product secret and
 * sends it through the base class request path. Every public call is synchronous and returns the
 * parsed result when the callback is null. With a callback it returns null at once and delivers
 * the result later. Tokens come from the configuration, falling back to CloudManager.
 */
package com.v2.nhe.api;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.CoreServiceManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetRelayIpInfoListResult;
import com.bradevio.clhttpclient.utils.GsonUtils;
import com.bradevio.httpclient.CLHttpClientManager;
import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.v2.nhe.api.model.AssignRelayIpResult;
import com.v2.nhe.common.CLLog;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接入层API请求
 */
public class EsdRequestAPI extends BaseRequestWrapper {
    private static final String TAG = "EsdRequestAPI";
    /**
     * Empty until setRequestDomain runs; only getDeviceList sends to this domain.
     */
    public String REQUEST_BASE_URL = "";

    /**
     * DES key passed to CoreServiceManager to encrypt the body in both requestWithsEncryptText
     * variants.
     */
    private static final String PRIVATE_KEY = "YOUR_DES_PRIVATE_KEY";
    // 服务器请求接口
    private static final String URL_GET_ASSIGN_RELAYIP = "/lookup/sigV2/assignRelayIp";
    private static final String URL_GET_DEVICELIST = "/lecam/service/device/deviceListApp";
    private static final String URL_BIND_WIRED_CAMERAINFO = "/lecam/oem/device/bindWiredCameraInfo";
    private static final String URL_GET_RELAYIPINFOLIST = "/lookup/getRelayIPList";

    public EsdRequestAPI(BaseConfiguration baseConfiguration) {
        mConfig = baseConfiguration;
    }

    /**
     * 生成ReqeustAPI
     *
     * @param baseConfiguration：基本的框架配置
     */
    public static EsdRequestAPI createEsdRequest(BaseConfiguration baseConfiguration) {
        return new EsdRequestAPI(baseConfiguration);
    }

    /**
     * A token stored in the configuration under "token" wins; an empty or missing one falls back
     * to CloudManager's token.
     */
    private String getToken() {
        String token = (String) mConfig.getValue("token");
        if (TextUtils.isEmpty(token)) {
            token = CloudManager.getInstance().getToken();
        }
        return token;
    }

    /**
     * Blocking form of the encrypted request. It passes CLRequest the encrypted form body along
     * with the plaintext JSON as separate arguments.
     */
    private CLResponse requestWithsEncryptText(String domain, String url, String json) {
        String ua = (String) mConfig.getValue("user_agent");
        String flowInfo = (String) mConfig.getValue("flow_info");
        String jsonObject = "jsonObject=" + CoreServiceManager.getInstance().encryptWithDES(PRIVATE_KEY, json);
        CLRequest clRequest = new CLRequest(domain, url, jsonObject, ua, flowInfo, json);
        return CLHttpClientManager.getInstance().perform(clRequest);
    }

    /**
     * A result is produced only when the response exists, its SDK code is 0 and its message is
     * non-empty. Anything else gives null, returned directly in the blocking path or handed to the
     * callback in the async path.
     */
    private <T> T requestWithsEncryptText(String domain, String url, String json, final Class<T> classOfT, CLCallback<T> callback) {
        T result = null;
        if (callback != null) {
            final CLCallback<T> outerCallback = callback;
            requestWithsEncryptTextAsync(domain, url, json, new InnerCallback() {
                @Override
                public void onResponse(CLResponse response) {
                    // Same success rule as the blocking branch, so both paths report failure the
                    // same way.
                    T result = (response != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) ? GsonUtils.gsonToModel(response.getMessage(), classOfT) : null;
                    outerCallback.onResponse(result);
                }
            });
        } else {
            CLResponse response = requestWithsEncryptText(domain, url, json);
            if (response != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
                result = GsonUtils.gsonToModel(response.getMessage(), classOfT);
            }
        }
        return result;
    }

    /**
     * Unencrypted path through the base class: async when a callback is given (returning null),
     * otherwise blocking and parsed into classOfT.
     */
    private <T> T request(String domain, String url, String json, Class<T> classOfT, CLCallback<T> callback) {
        if (callback != null) {
            requestAsync(domain, url, json, callback);
            return null;
        }
        return requestSync(domain, url, json, classOfT);
    }

    private void requestWithsEncryptTextAsync(String domain, String url, String json, InnerCallback callback) {
        String ua = (String) mConfig.getValue("user_agent");
        String flowInfo = (String) mConfig.getValue("flow_info");
        String jsonObject = "jsonObject=" + CoreServiceManager.getInstance().encryptWithDES(PRIVATE_KEY, json);
        CLRequest clRequest = new CLRequest(domain, url, jsonObject, ua, flowInfo, json);
        CLHttpClientManager.getInstance().performAsync(clRequest, callback);
    }

    /**
     * These three overrides return null; this class encrypts in requestWithsEncryptText and signs
     * through the signature overloads instead.
     */
    @Override
    public String encryptWithDES(String data) {
        return null;
    }

    @Override
    public String signatureWithMD5(String data) {
        return null;
    }

    @Override
    public String signatureWithMD5V1(String data) {
        return null;
    }

    /**
     * Yields accessKey and token, or an empty object when config is null; a JSONException leaves
     * whatever was put before it.
     */
    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        JSONObject mJsonObject = new JSONObject();
        if (null != config) {
            try {
                mJsonObject.put("accessKey", config.getValue("product_key"));
                mJsonObject.put("token", getToken());
            } catch (JSONException e) {
                e.printStackTrace();
                CLLog.i(TAG, "getCommonParams error");
            }
        }
        return mJsonObject;
    }

    /**
     * 设置请求的域名
     *
     * @param domain：域名
     * @param dns：各服务器的域名
     */
    public void setRequestDomain(String domain, IDns dns) {
        // Sets the domain used by getDeviceList and the IDns that the other calls ask for the
        // purchase server.
        this.REQUEST_BASE_URL = domain;
        this.mDns = dns;
    }

    //----------------------------------------------------------------------------------------------
    //
    //      @param token:token令牌
    //      @param did:
    //      @param userEmail:用户邮箱
    //      @param deviceId:设备ID
    //      @param settingPaths:
    //      @param supportPaths:
    //
    //----------------------------------------------------------------------------------------------
    public GetDeviceListResult getDeviceList(String token, String did, String userEmail, String deviceId, String[] settingPaths,
                                             String[] supportPaths, CLCallback<GetDeviceListResult> callback) {
        final JSONObject jsonRequest = new JSONObject();
        // Both path arrays must be non-null, because Arrays.asList throws on a null array; empty
        // arrays become empty JSON arrays.
        JSONArray mSettingPaths = new JSONArray(Arrays.asList(settingPaths));
        JSONArray mSupportPaths = new JSONArray(Arrays.asList(supportPaths));
        try {
            jsonRequest.put("useremail", userEmail);
            jsonRequest.put("token", token);
            jsonRequest.put("oemcode", mConfig.getValue("product_key"));
            jsonRequest.put("did", did);
            jsonRequest.put("deviceid", deviceId);
            jsonRequest.put("settingPaths", mSettingPaths);
            jsonRequest.put("supportPaths", mSupportPaths);
            CLLog.d(TAG, String.format("getDeviceList: request is %s", jsonRequest.toString()));
        } catch (JSONException e) {
            // On a JSONException the partly filled body is still sent below.
            e.printStackTrace();
        }
        return requestWithsEncryptText(REQUEST_BASE_URL, URL_GET_DEVICELIST, jsonRequest.toString(), GetDeviceListResult.class, callback);
    }

    //----------------------------------------------------------------------------------------------
    //
    //      @param token:token令牌
    //      @param shareId:
    //      @param deviceId:设备ID
    //      @param channelName:通道名称
    //      @param channelNo:
    //
    //----------------------------------------------------------------------------------------------
    public GetRelayIpInfoListResult getRelayIpInfoList(String token, String shareId, String deviceId, String channelName, int channelNo, CLCallback<GetRelayIpInfoListResult> callback) {
        // Optional fields are left out when empty: for example shareId "" and channelNo -1 send
        // only token, deviceid, channelName and productKey.
        final JSONObject jsonRequest = new JSONObject();

        try {
            jsonRequest.put("token", token);
            if (!TextUtils.isEmpty(shareId)) {
                jsonRequest.put("shareid", shareId);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                jsonRequest.put("deviceid", deviceId);
            }
            if (!TextUtils.isEmpty(channelName)) {
                jsonRequest.put("channelName", channelName);
            }
            if (channelNo >= 0) {
                jsonRequest.put("channelNo", channelNo);
            }

            jsonRequest.put("productKey", mConfig.getValue("product_key"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Resolves the purchase server from the IDns at call time rather than using
        // REQUEST_BASE_URL.
        return requestWithsEncryptText(mDns.getPurchaseServer(), URL_GET_RELAYIPINFOLIST, jsonRequest.toString(), GetRelayIpInfoListResult.class, callback);
    }

    //----------------------------------------------------------------------------------------------
    //
    //      @param token:token令牌
    //      @param channelName:通道名称
    //      @param channelNo:
    //      @param deviceId:设备ID
    //
    //----------------------------------------------------------------------------------------------
    public AssignRelayIpResult assignRelayIp(String token, String channelName, String channelNo, String deviceId, CLCallback<AssignRelayIpResult> callback) {

        // The root body is stringified into the envelope's "jsonObject". The signature is computed
        // over the envelope holding only accessKey and jsonObject, and is put last so it is not
        // part of the signed text.
        JSONObject mJsonObjectInner = new JSONObject();
        JSONObject mJsonRootObject = new JSONObject();
        try {
            // Prefers the token from getToken (configuration or CloudManager) and uses the
            // parameter only when that is empty.
            mJsonRootObject.put("token", !TextUtils.isEmpty(getToken()) ? getToken() : token);
            mJsonRootObject.put("deviceid", deviceId);
            mJsonRootObject.put("channelName", channelName);
            // Here channelNo is a string and always sent, unlike the int that getRelayIpInfoList
            // omits when negative.
            mJsonRootObject.put("channelNo", channelNo);

            mJsonObjectInner.put("accessKey", mConfig.getValue("product_key"));
            mJsonObjectInner.put("jsonObject", mJsonRootObject.toString());
            mJsonObjectInner.put("signature", signature(mJsonObjectInner.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through the base request path as plain signed JSON, not DES-encrypted like the
        // other calls.
        return request(mDns.getPurchaseServer(), URL_GET_ASSIGN_RELAYIP, mJsonObjectInner.toString(), AssignRelayIpResult.class, callback);
    }

    /**
     * Signs with the product secret from the configuration; the two-argument overload takes the
     * secret from the caller.
     */
    @Override
    public String signature(String value) {
        return CoreServiceManager.getInstance().signatureWithMD5((String) mConfig.getValue(
                "product_secret"), value);
    }

    @Override
    public String signature(String value, String productSecret) {
        return CoreServiceManager.getInstance().signatureWithMD5(productSecret, value);
    }

    /**
     * Uses CloudManager's short token and puts appUserId in the "deviceid" field; appShortPK is
     * sent only when non-empty.
     */
    public BindWiredCameraInfoResult bindWiredCameraInfo(int channel, String appUserId, String appShortPK, String appLang,
                                                         CLCallback<BindWiredCameraInfoResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", CloudManager.getInstance().getShortToken());
            jsonObject.put("deviceid", appUserId);
            // For channel 3 the username is "_CD_000003" followed by the account, zero-padded to
            // six digits. A channel of 0 or below sends the account alone.
            jsonObject.put("username", channel > 0 ?
                    (String.format("_CD_%06d", channel) + CloudManager.getInstance().getAccount()) :
                    CloudManager.getInstance().getAccount());
            if (!TextUtils.isEmpty(appShortPK)) {
                jsonObject.put("appShortPK", appShortPK);
            }
            jsonObject.put("locale", appLang);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestWithsEncryptText(mDns.getPurchaseServer(), URL_BIND_WIRED_CAMERAINFO, jsonObject.toString(), BindWiredCameraInfoResult.class, callback);
    }
}
