package com.galdarix.uhome.config.manager;

import com.alibaba.fastjson.JSON;
import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.ProgressCallback;
import com.galdarix.uhome.config.exception.ConfigException;
import com.galdarix.uhome.config.model.ConfigCallback;
import com.galdarix.uhome.config.model.DeviceConfigInfo;
import com.galdarix.uhome.config.service.ConfigNative;
import com.galdarix.uhome.config.service.NoPasswordConfigurator;
import com.galdarix.uhome.config.service.SmartLinkConfigurator;
import com.galdarix.uhome.trace.api.TraceNode;

import java.util.ArrayList;

/**
 * The uSDK's entry to device config: SmartLink and no-password config go to their configurators,
 * SoftAP config to the native SoftAP channel of ConfigNative.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private ConfigManager() {
    }

    public void configDeviceBySmartLink(String ssid, String password, String devId, ArrayList<String> typeIds,
            int timeout, boolean security, ConfigCallback callback, ProgressCallback progress) {
        SmartLinkConfigurator.getInstance().configDevice(ssid, password, devId, typeIds, timeout, security,
                callback, toEvents(progress));
    }

    public void stopSmartLinkConfig(OperationCallback callback, ProgressCallback progress) {
        SmartLinkConfigurator.getInstance().stopConfig(callback, toEvents(progress));
    }

    public void configDeviceByNoPassword(String devId, String typeId, int timeout, ConfigCallback callback,
            ProgressCallback progress) {
        NoPasswordConfigurator.getInstance().configDeviceByNoPassword(devId, typeId, timeout, callback,
                toEvents(progress));
    }

    public void stopNoPasswordConfig(OperationCallback callback, ProgressCallback progress) {
        NoPasswordConfigurator.getInstance().stopNoPasswordConfig(callback, toEvents(progress));
    }

    /**
     * The config info a SoftAP config starts from; the caller fills in the router and timeout.
     */
    public void getSoftApDeviceConfigInfo(final DeviceConfigInfoCallback callback, TraceNode traceNode) {
        new BackgroundTask<Void, Void, DeviceConfigInfo>() {
            @Override
            public DeviceConfigInfo doInBackground2(Void... params) {
                return new DeviceConfigInfo();
            }

            @Override
            public void onPostExecute(DeviceConfigInfo info) {
                if (callback != null) {
                    callback.onResult(ErrorConst.RET_USDK_OK, info);
                }
            }
        }.execute();
    }

    /**
     * The native SoftAP channel has no call that reads a device's last config error, so the device
     * never answers.
     */
    public void getSmartLinkConfigErrorInfo(OperationCallback callback, TraceNode traceNode) {
        if (callback != null) {
            callback.onResult(ErrorConst.ERR_USDK_TIMEOUT_WITHOUT_GETCONFIGINFO_ACK);
        }
    }

    /**
     * Sends the config info, as JSON, to the device whose hotspot the phone is on.
     */
    public void configDeviceBySoftAp(final DeviceConfigInfo info, final boolean security,
            final OperationCallback callback, TraceNode traceNode) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            public ErrorConst doInBackground2(Void... params) {
                if (info == null) {
                    return ErrorConst.ERR_USDK_INVALID_PARAM;
                }
                ConfigNative configNative = new ConfigNative();
                try {
                    configNative.softAPInit();
                    configNative.softAPConfig(JSON.toJSONString(info));
                    return ErrorConst.RET_USDK_OK;
                } catch (ConfigException e) {
                    e.logError();
                    return ErrorConst.ERR_USDK_TIMEOUT_WITHOUT_SOFTAPCONFIG_ACK;
                } finally {
                    configNative.softAPUninit();
                }
            }

            @Override
            public void onPostExecute(ErrorConst result) {
                Logger2.debug("CFG&BD", "SFAP", "configDeviceBySoftAp security %s result %s", security, result);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        }.execute();
    }

    private static EventCallback toEvents(final ProgressCallback progress) {
        if (progress == null) {
            return null;
        }
        return new EventCallback() {
            @Override
            public void onEvent(int code, Object data) {
                progress.onProgress(code, data);
            }

            @Override
            public void onComplete() {
                progress.onComplete();
            }
        };
    }
}
