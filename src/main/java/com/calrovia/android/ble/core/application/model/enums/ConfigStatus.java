package com.calrovia.android.ble.core.application.model.enums;

/**
 * Results a config or dial plate update can report.
 */
public enum ConfigStatus {
    SUCCESS,
    FAILED,
    DEVICE_NOT_FOUND,
    DEVICE_NOT_CONNECTED,
    SETTING_TIMEOUT,
    FILE_ERROR
}
