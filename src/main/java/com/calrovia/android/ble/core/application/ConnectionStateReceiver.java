package com.calrovia.android.ble.core.application;

import com.calrovia.android.ble.core.application.model.enums.ConnectionState;

/**
 * Hears the connection state of each device, by its tag (the MAC address).
 */
public interface ConnectionStateReceiver {
    void onConnectionStateChange(String tag, ConnectionState state);
}
