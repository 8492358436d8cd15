/*
 * Contract for a socket controller that extends SocketControlPresenter with device lookup, state
 * queries (connection, loading, online, polling, switch, timer), command and power calls, and
 * start, stop and release; it declares behaviour only.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.statistics;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public interface SocketController extends SocketControlPresenter {
    SmartHomeDevice getDevice(String deviceId);

    boolean isConnected3();

    boolean isLoading();

    boolean isOnline();

    boolean isPaused();

    boolean isPolling();

    boolean isRunning();

    boolean isSwitchOn();

    boolean isTimerActive();

    void refresh();

    void release();

    void sendCommand(String deviceId, String parameterName, String value);

    void setPowerState(String deviceId, boolean on);

    void start();

    void stop();
}
