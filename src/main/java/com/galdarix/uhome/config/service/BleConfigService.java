package com.galdarix.uhome.config.service;

import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.uhome.base.api.ConfigResult;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.ProgressState;
import com.galdarix.uhome.base.api.ConfigProgressCallback;
import com.galdarix.uhome.ble.user.service.BleUserScanner;
import com.galdarix.uhome.ble.user.service.BleUserService;
import com.galdarix.uhome.config.model.BleConfigDevice;
import com.galdarix.uhome.config.model.DeviceConfigInfo;

/**
 * BLE config for DeviceConfigManager: the search runs on BleUserScanner and the config on
 * BleUserService, with the config's states passed on as events.
 */
public class BleConfigService {
    private static final BleConfigService INSTANCE = new BleConfigService();

    public static BleConfigService getInstance() {
        return INSTANCE;
    }

    private BleConfigService() {
    }

    public void startSearch(OperationCallback callback, EventCallback event) {
        BleUserScanner.getInstance().startSearch(callback);
    }

    public void stopSearch(OperationCallback callback) {
        BleUserScanner.getInstance().stopSearch(callback);
    }

    /**
     * Configures the device at info's MAC onto info's router, within info's timeout.
     */
    public void startConfig(DeviceConfigInfo info, boolean isMacWiFiEqual, final OperationCallback callback,
            final EventCallback event) {
        BleUserService.getInstance().startConfig(info.getMac(), info.getWifiSsid(), "", info.getWifiPassword(),
                null, null, info.getTimeout(), new ConfigProgressCallback<ProgressState, ConfigResult>() {
                    @Override
                    public void onProgress(ProgressState progress) {
                        if (event != null) {
                            event.onEvent(progress.getState(), null);
                        }
                    }

                    @Override
                    public void onResult(ErrorConst errorConst, ConfigResult result) {
                        if (event != null) {
                            event.onComplete();
                        }
                        if (callback != null) {
                            callback.onResult(errorConst);
                        }
                    }
                });
    }

    /**
     * The config info a BLE config starts from; the caller fills in the router and timeout.
     */
    public void startConfig(final BleConfigDevice device, EventCallback event) {
        MainThreadExecutor.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                device.onConfigResult(new DeviceConfigInfo(), ErrorConst.RET_USDK_OK);
            }
        });
    }

    public void stopConfig(OperationCallback callback) {
        BleUserService.getInstance().stopAllConfig();
        if (callback != null) {
            callback.onResult(ErrorConst.RET_USDK_OK);
        }
    }
}
