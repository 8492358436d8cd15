package com.bradevio.clhttpclient.api.impl.device;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareIdToTokenResult;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.v2.nhe.common.CLLog;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and share requests, sent to the purchase server's lecam service with the product key
 * and the account's token.
 */
public class Device extends BaseRequestWrapper implements IDevice {

    private static final String TAG = "Device";
    private static final String URL_GET_DEVICELIST = "/lecam/service/device/deviceListApp";
    private static final String URL_UNREGISTER_DEVICE = "/lecam/service/device/unregister";
    private static final String URL_BELL_WAKE_UP = "/lecam/service/device/bellWakeUp";
    private static final String URL_BIND_WIRED_CAMERAINFO = "/lecam/oem/device/bindWiredCameraInfo";
    private static final String URL_GET_CHECK_ID = "/lecam/oem/device/getCheckId";
    private static final String URL_PRIVATE_SHARE_LIST = "/lecam/service/share/privateShareList";
    private static final String URL_SHARE_BY_BATCH = "/lecam/service/share/shareByBatch";
    private static final String URL_CANCEL_SHARE = "/lecam/service/share/cancelShare";
    private static final String URL_CANCEL_SHARE_BY_BATCH = "/lecam/service/share/cancelShareByBatch";
    private static final String URL_SHARE_ID_TO_TOKEN = "/lecam/service/share/shareIdToToken";

    private Device(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static IDevice createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Device(dns, config);
    }

    /** The product key and the token; org.json leaves out a key whose value is null. */
    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        JSONObject data = new JSONObject();
        if (config != null) {
            try {
                data.put("productKey", config.getValue(BaseConfiguration.KEY_PRODUCT_KEY));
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

    private <T> void post(String path, CLCallback<T> callback, Object... fields) {
        performWithEncryptText(mDns.getPurchaseServer(), path, commonParamsWith(fields), callback);
    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(String productKey, String deviceId, String imeino,
            List<Integer> statuses, CLCallback<T> callback) {
        post(URL_GET_DEVICELIST, callback, "oemcode", TextUtils.isEmpty(productKey)
                        ? mConfig.getValue(BaseConfiguration.KEY_PRODUCT_KEY) : productKey,
                "deviceid", deviceId, "imeino", imeino, "statuses", statuses == null ? null : new JSONArray(statuses));
    }

    @Override
    public <T extends EsdRequestResult> void unregisterDevice(String did, String deviceId, int unregisterType, int flag,
            CLCallback<T> callback) {
        post(URL_UNREGISTER_DEVICE, callback, "did", did, "deviceid", deviceId, "unregisterType", unregisterType,
                "flag", flag);
    }

    @Override
    public <T extends BellWakeUpResult> void bellWakeUp(String deviceId, CLCallback<T> callback) {
        post(URL_BELL_WAKE_UP, callback, "deviceid", deviceId);
    }

    /** A token given here is sent instead of the configured one. */
    @Override
    public <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String token, String deviceid, String channelno,
            String channelname, String ieee_address, int pan_id, CLCallback<T> callback) {
        post(URL_BIND_WIRED_CAMERAINFO, callback, "token", token, "deviceid", deviceid, "channelno", channelno,
                "channelname", channelname, "ieee_address", ieee_address, "pan_id", pan_id);
    }

    @Override
    public <T extends GetCheckIdResultInfo> void getCheckId(String token, String deviceid, String channelname,
            CLCallback<T> callback) {
        post(URL_GET_CHECK_ID, callback, "token", token, "deviceid", deviceid, "channelname", channelname);
    }

    @Override
    public <T extends GetPrivateShareListResult> void getPrivateShareList(String deviceId, CLCallback<T> callback) {
        post(URL_PRIVATE_SHARE_LIST, callback, "deviceid", deviceId);
    }

    /** phones lists the accounts to share with; validTime is how long the share lasts. */
    @Override
    public <T extends ShareDeviceByBatchResult> void shareDeviceByBatch(String deviceId, String shareId, String phones,
            String validTime, CLCallback<T> callback) {
        performWithEncryptText(mDns.getPurchaseServer(), URL_SHARE_BY_BATCH, commonParamsWith("deviceid", deviceId,
                "shareid", shareId, "phones", phones, "validTime", validTime), callback, ShareDeviceByBatchResult.class);
    }

    @Override
    public <T extends EsdRequestResult> void cancelDeviceShare(String deviceId, String shareId, int shareType,
            CLCallback<T> callback) {
        post(URL_CANCEL_SHARE, callback, "deviceid", deviceId, "shareid", shareId, "shareType", shareType);
    }

    /** cancelJson is the JSON array of the shares to cancel; text that is no array is sent as is. */
    @Override
    public <T extends EsdRequestResult> void cancelDeviceShareByBatch(String deviceId, String cancelJson, String extra,
            CLCallback<T> callback) {
        Object shares = cancelJson;
        try {
            shares = new JSONArray(cancelJson);
        } catch (JSONException | NullPointerException e) {
            CLLog.i(TAG, "cancelDeviceShareByBatch: shares are no JSON array", e);
        }
        post(URL_CANCEL_SHARE_BY_BATCH, callback, "deviceid", deviceId, "shares", shares,
                "extra", TextUtils.isEmpty(extra) ? null : extra);
    }

    @Override
    public <T extends ShareIdToTokenResult> void getSharedCameraToken(String shareId, CLCallback<T> callback) {
        post(URL_SHARE_ID_TO_TOKEN, callback, "shareid", shareId);
    }
}
