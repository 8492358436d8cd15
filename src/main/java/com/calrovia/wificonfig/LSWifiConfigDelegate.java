package com.calrovia.wificonfig;

/**
 * Told when a Wi-Fi configuration attempt ends.
 */
public interface LSWifiConfigDelegate {
    void wifiConfigCallBack(LSWifiConfig config, LSWifiConfigCode code);
}
