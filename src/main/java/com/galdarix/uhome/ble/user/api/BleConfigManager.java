/*
 * Public entry point for BLE Wi-Fi configuration. Each method logs its call and passes it to the
 * shared BleUserService singleton, which does the work and reports back. startConfig comes in two
 * forms: the listener form wraps the caller's ConfigListener in a ConfigProgressCallback, ignores
 * progress and converts the ConfigResult into a DeviceResult. stopAllConfig and setBindResult are
 * forwarded unchanged.
 */
package com.galdarix.uhome.ble.user.api;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.api.ConfigListener;
import com.galdarix.uhome.base.api.ConfigResult;
import com.galdarix.uhome.base.api.DeviceResult;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ServiceError;
import com.galdarix.uhome.base.api.ProgressState;
import com.galdarix.uhome.base.api.ConfigProgressCallback;
import com.galdarix.uhome.ble.user.service.BleUserService;

public class BleConfigManager {
    /**
     * Looked up once, when the manager is built, so every call reaches the same service instance;
     * the first lookup also runs the service's one-time native and protocol setup.
     */
    private BleUserService service = BleUserService.getInstance();

    public static BleConfigManager getInstance() {
        return Holder.getInstance();
    }

    public void stopAllConfig() {
        Logger2.info("BLE", "USER","stopAllConfig");
        service.stopAllConfig();
    }

    private BleConfigManager() {
    }

    /**
     * The service allows one run at a time; a call made while a run is active gets ERR_INTERNAL
     * through the callback and starts nothing.
     */
    public void startConfig(String bleMac, String ssid, String bssid, String ssidPsw, String bindinfo, String traceId, int timeoutSeconds, ConfigProgressCallback<ProgressState, ConfigResult> callback) {
        Logger2.info("BLE", "USER","startConfig");
        service.startConfig(bleMac, ssid, bssid, ssidPsw, bindinfo, traceId, timeoutSeconds, callback);
    }

    /**
     * The same config for a caller that takes the found device (id and type id) as a DeviceResult.
     */
    public void startConfig(String bleMac, String ssid, String bssid, String ssidPsw, String bindinfo, String traceId, int timeoutSeconds, final ConfigListener<ServiceError, DeviceResult> listener) {
        startConfig(bleMac, ssid, bssid, ssidPsw, bindinfo, traceId, timeoutSeconds, new ConfigProgressCallback<ProgressState, ConfigResult>() {
            @Override
            public void onProgress(ProgressState progress) {
            }

            @Override
            public void onResult(ErrorConst errorConst, ConfigResult result) {
                // A null result stays null; otherwise the device id and uplus id fill the first
                // and third DeviceResult arguments, and the middle one is null.
                listener.onResult(errorConst, result == null ? null
                        : new DeviceResult(result.getDevId(), null, result.getUplusId()));
            }
        });
    }

    public void setBindResult(String bleMac, int bindStatus) {
        Logger2.info("BLE", "USER","%s-%d",bleMac, bindStatus);
        service.setBindResult(bleMac, bindStatus);
    }

    /**
     * Holds the single instance in a static field that is built when Holder is first loaded by
     * getInstance.
     */
    public static class Holder {
        private static BleConfigManager instance = new BleConfigManager();

        private Holder() {
        }

        public static BleConfigManager getInstance() {
            return Holder.instance;
        }
    }
}
