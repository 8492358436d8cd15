/*
 * Declares presenter calls for loading, switching and unsubscribing a multi-switch device, plus
 * lifecycle hooks and a running check.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

public interface MultipleSwitchPresenter {
    void loadData(String deviceId, String param);

    void controlSwitch(String deviceId, String index, String value);

    void unsubscribe(String param);

    void onStart();

    void onStop();

    boolean isRunning();
}
