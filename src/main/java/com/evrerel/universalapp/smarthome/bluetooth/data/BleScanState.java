package com.evrerel.universalapp.smarthome.bluetooth.data;

/**
 * State of a Bluetooth LE scan.
 */
public enum BleScanState {
    STATE_IDLE, STATE_SCANNING
}
