package com.bradevio.clhttpclient.api.impl.device;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetCurrentSettingResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.device.ISettingsApi;
import com.v2.nhe.common.CLLog;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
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
    private static final String URL_SAVE_DEVICE_SETTING = "/lecam/service/setting/saveDeviceSetting";
    private static final String URL_REBOOT_DEVICE = "/lecam/service/setting/rebootDevice";
    private static final String URL_SET_WATERMARK = "/lecam/service/setting/setWaterMark";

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

    @Override
    public <T extends GetCurrentSettingResult> void getCurrentSetting(String deviceId, int channelId,
            CLCallback<T> callback) {
        performWithEncryptText(mDns.getPurchaseServer(), URL_GET_SETTING,
                commonParamsWith("deviceid", deviceId, "channelno", channelId), callback);
    }

    /** Blocks until the server answers; null on any failure. */
    @Override
    public GetCurrentSettingResult getCurrentSettingSync(String deviceId, String path, int type) {
        return requestSync(mDns.getPurchaseServer(), URL_GET_SETTING,
                commonParamsWith("deviceid", deviceId, "path", path, "type", type), GetCurrentSettingResult.class);
    }

    @Override
    public <T extends EsdRequestResult> void rebootDevice(String deviceId, CLCallback<T> callback) {
        performWithEncryptText(mDns.getPurchaseServer(), URL_REBOOT_DEVICE, commonParamsWith("deviceid", deviceId), callback);
    }

    /** Each attribute is sent as its id and value. */
    @Override
    public <T extends EsdRequestResult> void saveDeviceSetting(String deviceId, List<SettingAttributeModel> models,
            CLCallback<T> callback) {
        JSONArray attributes = new JSONArray();
        if (models != null) {
            for (SettingAttributeModel model : models) {
                JSONObject attribute = new JSONObject();
                try {
                    attribute.put("id", model.getId());
                    attribute.put("value", model.getValue());
                } catch (JSONException e) {
                    CLLog.i(TAG, "saveDeviceSetting param error", e);
                }
                attributes.put(attribute);
            }
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_SAVE_DEVICE_SETTING,
                commonParamsWith("deviceid", deviceId, "attributes", attributes), callback);
    }

    /** content is the XML of the setting at path. */
    @Override
    public <T extends EsdRequestResult> void saveSettingByPath(String deviceId, int channelId, String path,
            String content, CLCallback<T> callback) {
        performWithEncryptText(mDns.getPurchaseServer(), URL_SAVE_SETTING_BY_PATH,
                commonParamsWith("deviceid", deviceId, "channelno", channelId, "path", path, "content", content), callback);
    }

    @Override
    public <T extends EsdRequestResult> void setDeviceWaterMark(String deviceId, String watermark,
            CLCallback<T> callback) {
        performWithEncryptText(mDns.getPurchaseServer(), URL_SET_WATERMARK,
                commonParamsWith("deviceid", deviceId, "watermark", watermark), callback);
    }
}
