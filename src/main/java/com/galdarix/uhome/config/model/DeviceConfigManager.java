/*
 * Facade over three configuration services, each obtained as a singleton when this manager's
 * single instance is built. SmartLinkConfigurator receives the configDevice and stopConfig calls,
 * BleConfigService receives the BLE search and configuration calls, and NoPasswordConfigurator
 * receives the no-password calls. Every method forwards its arguments unchanged, so behaviour,
 * threading and callback delivery come from those services.
 */
package com.galdarix.uhome.config.model;

import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.base.api.OperationCallback;

import java.util.ArrayList;

// 只是提供了上层服务的调用定义，具体实现由其他类来执行
public class DeviceConfigManager {

    private com.galdarix.uhome.config.service.SmartLinkConfigurator deviceConfigService = com.galdarix.uhome.config.service.SmartLinkConfigurator.getInstance();
    private com.galdarix.uhome.config.service.BleConfigService bleConfigService = com.galdarix.uhome.config.service.BleConfigService.getInstance();
    private com.galdarix.uhome.config.service.NoPasswordConfigurator apConfigService = com.galdarix.uhome.config.service.NoPasswordConfigurator.getInstance();

    public static class ManagerHolder {
        private static DeviceConfigManager instance = new DeviceConfigManager();

        private ManagerHolder() {
        }

        public static DeviceConfigManager getInstance() {
            return instance;
        }
    }

    public static DeviceConfigManager getInstance() {
        return ManagerHolder.getInstance();
    }

    private DeviceConfigManager() {
    }

    /**
     * Like the two variants below, this fills the remaining startConfigFull arguments, passing
     * null for catchedAp and a timeout of 60.
     */
    public void startConfigWithPassword(String encryptType, String token, String password,
                                        boolean isDefaultSecretKey, ConfigCallback callback, EventCallback event) {
        startConfigFull(encryptType, token, password, null, 60, isDefaultSecretKey, callback, event);
    }

    /**
     * Both password and catchedAp are passed as null.
     */
    public void startConfig(String encryptType, String token, boolean isDefaultSecretKey,
                            ConfigCallback callback, EventCallback event) {
        startConfigFull(encryptType, token, null, null, 60, isDefaultSecretKey, callback, event);
    }

    public void startConfigWithTimeout(String encryptType, String token, int timeout,
                                       boolean isDefaultSecretKey, ConfigCallback callback, EventCallback event) {
        startConfigFull(encryptType, token, null, null, timeout, isDefaultSecretKey, callback, event);
    }

    /**
     * All arguments reach SmartLinkConfigurator.configDevice unchanged, so that method receives
     * the nulls passed by the shorter variants.
     */
    public void startConfigFull(String encryptType, String token, String password,
                                ArrayList<String> catchedAp, int timeout,
                                boolean isDefaultSecretKey, ConfigCallback callback, EventCallback event) {
        deviceConfigService.configDevice(encryptType, token, password, catchedAp, timeout, isDefaultSecretKey, callback, event);
    }

    /**
     * Forwards both callbacks to SmartLinkConfigurator.stopConfig.
     */
    public void startDeviceSearch(OperationCallback callback, EventCallback event) {
        deviceConfigService.stopConfig(callback, event);
    }

    public void stopBleConfig(OperationCallback callback) {
        bleConfigService.stopConfig(callback);
    }

    /**
     * One of two BLE start paths: this one takes a DeviceConfigInfo, the isMacWiFiEqual flag and
     * an OperationCallback, while startBleConfigByDevice passes a BleConfigDevice with only an
     * event callback.
     */
    public void startBleConfigWithDevice(DeviceConfigInfo info, boolean isMacWiFiEqual, OperationCallback callback, EventCallback event) {
        bleConfigService.startConfig(info, isMacWiFiEqual, callback, event);
    }

    public void startBleConfigByDevice(BleConfigDevice device, EventCallback event) {
        bleConfigService.startConfig(device, event);
    }

    public void startApConfig(String ssid, String pwd, int timeout, ConfigCallback callback, EventCallback event) {
        apConfigService.configDeviceByNoPassword(ssid, pwd, timeout, callback, event);
    }

    public void startBleSearch(OperationCallback callback, EventCallback event) {
        bleConfigService.startSearch(callback, event);
    }

    public void stopBleSearch(OperationCallback callback) {
        bleConfigService.stopSearch(callback);
    }

    /**
     * Forwards both callbacks to NoPasswordConfigurator.stopNoPasswordConfig.
     */
    public void startApSearch(OperationCallback callback, EventCallback event) {
        apConfigService.stopNoPasswordConfig(callback, event);
    }
}
