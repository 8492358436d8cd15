package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetCurrentSettingResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;

import java.util.List;

/**
 * The device settings requests as the server takes them: settings come and go as XML text.
 */
public interface ISettingsApi extends IBaseConfig {

    <T extends GetCurrentSettingResult> void getCurrentSetting(String deviceId, int channelId, CLCallback<T> callback);

    GetCurrentSettingResult getCurrentSettingSync(String deviceId, String path, int type);

    <T extends EsdRequestResult> void rebootDevice(String deviceId, CLCallback<T> callback);

    <T extends EsdRequestResult> void saveDeviceSetting(String deviceId, List<SettingAttributeModel> models,
            CLCallback<T> callback);

    <T extends EsdRequestResult> void saveSettingByPath(String deviceId, int channelId, String path, String content,
            CLCallback<T> callback);

    <T extends EsdRequestResult> void setDeviceWaterMark(String deviceId, String watermark, CLCallback<T> callback);

    /** Values sent with the settings requests only (e.g. a shared camera's token). */
    void setSettingConfig(BaseConfiguration settingConfig);
}
