/*
 * Callbacks for closing with a result action or showing an error.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.timing;

public interface TimingView {
    void finishWithAction(String action);

    void showErrorMessage(String msg);
}
