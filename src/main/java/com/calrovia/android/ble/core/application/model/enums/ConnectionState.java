/*
 * Names the stages of a device connection, from uninitialized through connecting and GATT setup to
 * connected, failed or disconnected.
 */
package com.calrovia.android.ble.core.application.model.enums;

public enum ConnectionState {
    UN_KNOWN,
    CONNECTION_UNINITIALIZED,
    DISCONNECTING,
    DISCONNECTED,
    CONNECTION_FAILED,
    CONNECT_WAIT,
    CONNECTING,
    CONNECT_GATT,
    CONNECTION_AUTHORIZATION_FAILED
    ,CONNECTED;
}
