/*
 * Connection states; WifiInfo.decode assigns only CONNECTED or DISCONNECTED.
 */
package com.calrovia.android.ble.core.application.model.wifi.res;

public enum WifiConnectState {
    UNKNOWN, CONNECTED, DISCONNECTED;
}
