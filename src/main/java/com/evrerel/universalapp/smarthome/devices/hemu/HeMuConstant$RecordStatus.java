package com.evrerel.universalapp.smarthome.devices.hemu;

/**
 * NONE is apart from STOP, so "never started" differs from "stopped".
 */
public enum HeMuConstant$RecordStatus {
    NONE,
    RECORDING,
    STOP
}
