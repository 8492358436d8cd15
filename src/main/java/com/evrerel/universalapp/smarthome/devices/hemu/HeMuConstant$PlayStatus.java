package com.evrerel.universalapp.smarthome.devices.hemu;

/**
 * NONE sits beside PAUSE and PLAY, so "not started" differs from "paused".
 */
public enum HeMuConstant$PlayStatus {
    NONE,
    PAUSE,
    PLAY
}
