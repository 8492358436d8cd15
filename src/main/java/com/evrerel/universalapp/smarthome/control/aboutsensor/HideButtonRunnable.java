/*
 * Hides the reconnect button when the device-type lookup fails; it runs on the main handler.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.view.View;

public class HideButtonRunnable implements Runnable {
    public final DeviceTypeCallback callback;

    public HideButtonRunnable(DeviceTypeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.setVisibility(View.GONE);
    }
}
