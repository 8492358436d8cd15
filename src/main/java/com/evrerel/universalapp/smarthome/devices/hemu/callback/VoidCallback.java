/*
 * A single no-argument callback, onRelease, that passes no data.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.callback;

public interface VoidCallback {
    void onRelease();
}
