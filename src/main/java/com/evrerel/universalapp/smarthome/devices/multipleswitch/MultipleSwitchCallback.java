/*
 * Receives the outcome of a sent command as a parameter-value pair.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

public interface MultipleSwitchCallback {
    void onCommandResult(String param, String value);
}
