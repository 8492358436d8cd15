package com.bradevio.settings.protocol;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.BaseProfile;

import java.util.List;

/**
 * A device's settings as profile beans: read, saved by path or as attributes, reboot, watermark.
 */
public interface ISettings extends IBaseConfig {

    <T extends BaseProfile> void getCurrentSetting(String deviceId, int channelId, CLCallback<T> callback);

    BaseProfile getCurrentSettingSync(String deviceId, String path, int type);

    <T extends EsdRequestResult> void rebootDevice(String deviceId, CLCallback<T> callback);

    <T extends EsdRequestResult> void saveDeviceSetting(String deviceId, List<SettingAttributeModel> models,
            CLCallback<T> callback);

    <T extends EsdRequestResult> void saveSettingByPath(String deviceId, int channelId, String path, Object content,
            CLCallback<T> callback);

    <T extends EsdRequestResult> void setDeviceWaterMark(String deviceId, String watermark, CLCallback<T> callback);

    /** A value sent with the settings calls only, e.g. "token" for a shared camera. */
    boolean setSettingConfig(String key, String value);
}
