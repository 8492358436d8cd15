package com.galdarix.library.common.util;

/**
 * Wi-Fi events seen by WifiMonitor.
 */
public interface WifiStateListener {
    void onSignalLevelChanged();

    void onWifiDisappeared();

    void onWifiAppeared();

    void onWifiConnected();

    void onWifiDisconnected();
}
