package com.evrerel.universalapp.smarthome.devices.hemu;

/**
 * Two-state flag; only NOT_COLLECT and COLLECTED exist, with no unknown value.
 */
public enum HeMuConstant$CollectStatus {
    NOT_COLLECT,
    COLLECTED
}
