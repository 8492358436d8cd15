/*
 * Declares the native entry points for BLE search, configuration, last-error lookup and bind
 * reporting; they are implemented outside Java.
 */
package com.galdarix.uhome.ble.user.service;

import com.galdarix.uhome.base.service.BaseNative;

public class BleUserNative extends BaseNative {
    public native void init();

    public native int startSearch();
    public native int stopSearch();

    /**
     * Unlike stopConfig and stopAllConfig, takes a msgId and returns an int status.
     */
    public native int startConfig(int msgId, String bleMac, String ssid, String bssid, String ssidPsw, String bindinfo, String traceId);
    public native void stopConfig(String bleMac);
    public native void stopAllConfig();

    public native int getLastErrorInfo(int msgId, String bleMac);
    public native void stopGetLastErrorInfo(String bleMac);
    public native void setBindResult(String bleMac, int bindStatus);

    @Override
    public int getTo() {
        return 9;
    }
}
