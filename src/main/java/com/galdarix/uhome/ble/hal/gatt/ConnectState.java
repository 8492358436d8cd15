package com.galdarix.uhome.ble.hal.gatt;

/**
 * What GattManager last asked of a connection: to connect or to disconnect.
 */
public enum ConnectState {
    CONNECT,
    DISCONNECT
}
