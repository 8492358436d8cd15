package com.evrerel.universalapp.smarthome.devices.hemu.base;

public interface BaseCallback {
    /**
     * Result comes as three plain strings; onError4 takes a single message instead.
     */
    void onResult(String action, String ret, String extra);

    void onError4(String mes);

    /**
     * The step named by state steps back to the one before it.
     */
    void onBack(String state);
}
