package com.galdarix.uhome.control.base.model;

/**
 * Wi-Fi signal level of a device.
 */
public enum SignalLevel {
    WEAK,
    MIDDLE,
    GOOD,
    STRONG
}
