package com.calrovia.wificonfig;

/**
 * Outcome of a Wi-Fi configuration attempt.
 */
public enum LSWifiConfigCode {
    Success, TimeOut, Error
}
