/*
 * Wraps the native BleUserNative bridge as a singleton. Each method logs, forwards to the bridge
 * and returns its integer code, which BleUserScanner treats as success only when it is 0. The
 * constructor initializes the bridge and gives it MainDispatcher as the receiver for incoming
 * packages. send lets the dispatcher route BleUserRequest objects into startConfig.
 */
package com.galdarix.uhome.ble.user.service;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.dispatch.RequestSender;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.ble.user.protocol.request.BleUserRequest;

public class BleUserService2 implements RequestSender {
    private BleUserNative nativeBridge;

    public static class ServiceHolder {
        private static BleUserService2 instance = new BleUserService2();

        private ServiceHolder() {
        }

        public static BleUserService2 getInstance() {
            return instance;
        }
    }

    private BleUserService2() {
        nativeBridge = new BleUserNative();
        nativeBridge.init();
        nativeBridge.setUserPackageReceive(MainDispatcher.getInstance());
    }


    public static BleUserService2 getInstance() {
        return ServiceHolder.getInstance();
    }

    public int startSearch() {
        Logger2.debug("BLE", "USER", "startSearch");
        int ret = nativeBridge.startSearch();
        Logger2.debug("BLE", "USER", "startSearch ret = %d", ret);
        return ret;
    }

    public int stopSearch() {
        Logger2.debug("BLE", "USER", "startSearch");
        int ret = nativeBridge.stopSearch();
        Logger2.debug("BLE", "USER", "stopSearch ret = %d", ret);
        return ret;
    }

    public void stopAllConfig() {
        nativeBridge.stopAllConfig();
    }

    public int startConfig(int sn, String bleMac, String ssid,
                           String bssid, String password, String tgt, String tel) {
        Logger2.debug("BLE", "USER", "startConfig sn %d,%s-%s", sn, bleMac, ssid);
        int ret = nativeBridge.startConfig(sn, bleMac, ssid, bssid, password, tgt, tel);
        Logger2.debug("BLE", "USER", "startConfig sn %d,%s-%s ret = %d", sn, bleMac, ssid, ret);
        return ret;
    }

    public void setBindResult(String bleMac, int result) {
        Logger2.debug("BLE", "USER", "setBindResult bleMac %s result %d", bleMac, result);
        nativeBridge.setBindResult(bleMac, result);
    }

    /**
     * Only BleUserRequest is handled: its sn, MAC, SSID, BSSID and password go to startConfig,
     * with the token passed as tgt and the trace id as tel. Any other request returns -1 without
     * touching the bridge.
     */
    @Override
    public int send(BasicReq basicReq) {
        Logger2.debug("BLE", "USER", "sendReq %s", basicReq);
        int sn = basicReq.getSn();
        if (basicReq instanceof BleUserRequest) {
            BleUserRequest bleUserReq = (BleUserRequest) basicReq;
            return startConfig(sn, bleUserReq.getBleMac(), bleUserReq.getSsid(),
                    bleUserReq.getBssid(), bleUserReq.getPassword(), bleUserReq.getToken(), bleUserReq.getTraceId());
        }
        return -1;
    }
}
