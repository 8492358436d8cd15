/*
 * Callback with one no-argument method, onDone, marking an action as finished.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.callback;

/**
 * 动作完成回调。
 */
public interface ActionCallback {
    void onDone();
}
