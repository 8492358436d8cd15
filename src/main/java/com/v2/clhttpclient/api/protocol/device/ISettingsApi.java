package com.v2.clhttpclient.api.protocol.device;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IBaseConfig;
import com.v2.clhttpclient.api.model.EsdRequestResult;
import com.v2.clhttpclient.api.model.GetCurrentSettingResult;

/**
 * The device settings requests as the server takes them: settings come and go as XML text.
 */
public interface ISettingsApi extends IBaseConfig {

    <T extends GetCurrentSettingResult> void getCurrentSetting(String deviceId, String schedule, int channelId,
            CLCallback<T> callback);

    <T extends EsdRequestResult> void saveSettingByPath(String deviceId, String schedule, int channelId, String path,
            String content, CLCallback<T> callback);

    <T extends EsdRequestResult> void rebootDevice(String deviceId, CLCallback<T> callback);

    /** Values sent with the settings requests only (e.g. a shared camera's token). */
    void setSettingConfig(BaseConfiguration settingConfig);
}
