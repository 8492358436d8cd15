package com.v2.clhttpclient.api.impl.device;

import android.text.TextUtils;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.model.EsdRequestResult;
import com.v2.clhttpclient.api.model.GetCurrentSettingResult;
import com.v2.clhttpclient.api.protocol.device.ISettingsApi;
import com.v2.clsdk.common.CLLog;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device settings requests, sent to the purchase server's lecam service. A token set through
 * setSettingConfig (a shared camera's) is sent instead of the account's.
 */
public class SettingsApi extends BaseRequestWrapper implements ISettingsApi {

    private static final String TAG = "SettingsApi";
    private static final String URL_GET_SETTING = "/lecam/service/setting/getCurrentSetting";
    private static final String URL_SAVE_SETTING_BY_PATH = "/lecam/service/setting/saveSettingByPath";
    private static final String URL_REBOOT_DEVICE = "/lecam/service/setting/rebootDevice";

    private SettingsApi(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static ISettingsApi createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new SettingsApi(dns, config);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        JSONObject data = new JSONObject();
        try {
            if (config != null) {
                data.put("productKey", config.getValue(BaseConfiguration.KEY_PRODUCT_KEY));
                data.put("token", config.getValue(BaseConfiguration.KEY_TOKEN));
            }
            BaseConfiguration settingConfig = mSettingConfig;
            String token = settingConfig == null ? null : (String) settingConfig.getValue(BaseConfiguration.KEY_TOKEN);
            if (!TextUtils.isEmpty(token)) {
                data.put("token", token);
            }
        } catch (JSONException e) {
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return data;
    }

    @Override
    public boolean setConfig(String key, String value) {
        return setConfigParams(key, value);
    }

    @Override
    public void setSettingConfig(BaseConfiguration settingConfig) {
        mSettingConfig = settingConfig;
    }

    /** The common params with the given fields (name, value, ...), as the body's text. */
    private String params(Object... fields) {
        JSONObject params = getCommonParams(mConfig);
        try {
            for (int i = 0; i + 1 < fields.length; i += 2) {
                params.put((String) fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            CLLog.i(TAG, "param error", e);
        }
        return params.toString();
    }

    @Override
    public <T extends GetCurrentSettingResult> void getCurrentSetting(String deviceId, String schedule, int channelId,
            CLCallback<T> callback) {
        performWithEncryptText(mDns.getPurchaseServer(), URL_GET_SETTING,
                params("deviceid", deviceId, "schedule", schedule, "channelno", channelId), callback);
    }

    /** content is the XML of the setting at path. */
    @Override
    public <T extends EsdRequestResult> void saveSettingByPath(String deviceId, String schedule, int channelId,
            String path, String content, CLCallback<T> callback) {
        performWithEncryptText(mDns.getPurchaseServer(), URL_SAVE_SETTING_BY_PATH, params("deviceid", deviceId,
                "schedule", schedule, "channelno", channelId, "path", path, "content", content), callback);
    }

    @Override
    public <T extends EsdRequestResult> void rebootDevice(String deviceId, CLCallback<T> callback) {
        performWithEncryptText(mDns.getPurchaseServer(), URL_REBOOT_DEVICE, params("deviceid", deviceId), callback);
    }
}
