package com.galdarix.library.common.util;

/**
 * Changes of the phone's network seen by NetworkMonitor.
 */
public interface NetworkChangeListener {
    void onConnectToWifi();

    void onSwitchWifi();

    void onConnectToEthernet();

    void onNetWorkDisConnect();

    void onNetWorkApEnable();
}
