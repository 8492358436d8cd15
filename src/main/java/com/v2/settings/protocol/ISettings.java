/*
 * Device-settings operations: reading the current profile, saving a profile under a configuration
 * path, rebooting, setting and clearing a share token, and setting settings config values, with
 * results delivered through typed callbacks.
 */
package com.v2.settings.protocol;

import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IBaseConfig;
import com.v2.clhttpclient.api.model.EsdRequestResult;
import com.v2.settings.bean.BaseProfile;

public interface ISettings extends IBaseConfig {
    <T extends BaseProfile> void getCurrentSetting(String account, String schedule, int channel, CLCallback<T> callback);
    <T extends EsdRequestResult> void saveSettingByPath(String account, String schedule, int channel, String configPath, Object profile, CLCallback<T> callback);
    <T extends EsdRequestResult> void rebootDevice(String account, CLCallback<T> callback);
    void setUpSettingShareToken(String shareId, CLCallback<Integer> callback);
    boolean clearSettingShareToken(String shareId);
    boolean setSettingConfig(String key, String value);
}
