package com.evrerel.universalapp.smarthome.devices.alrovik.statistics;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * What the socket screen asks of its presenter. Every SocketController is one; the steps a
 * presenter has no own work for fall back to its refresh and command calls.
 */
public interface SocketControlPresenter {
    SmartHomeDevice getDevice(String deviceId);

    boolean isOnline();

    void refresh();

    void sendCommand(String deviceId, String parameterName, String value);

    void start();

    void stop();

    /** Writes one parameter of the device, e.g. outletStatus = 1. */
    default void control(String deviceId, String parameterName, String value) {
        sendCommand(deviceId, parameterName, value);
    }

    default void init() {
    }

    default boolean isSupportPower() {
        return false;
    }

    default boolean isSupportTiming() {
        return false;
    }

    default void loadParameters() {
        refresh();
    }

    default void loadPower() {
    }

    default void loadProtection() {
    }

    default void registerObserver() {
    }

    default void queryState() {
        refresh();
    }

    default void refreshPower() {
        refresh();
    }

    default void onSwitchClicked(String deviceId, boolean on) {
    }
}
