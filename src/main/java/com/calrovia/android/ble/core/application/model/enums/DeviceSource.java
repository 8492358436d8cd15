package com.calrovia.android.ble.core.application.model.enums;

/**
 * Where a device connection came from: created at init from the bonded devices, found by a
 * search, or already connected by the system.
 */
public enum DeviceSource {
    INITIALIZED,
    SEARCH,
    SYSTEM_CONNECTED_DEVICE
}
