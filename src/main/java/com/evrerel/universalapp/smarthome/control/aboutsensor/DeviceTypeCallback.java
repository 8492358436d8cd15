/*
 * Receives the asynchronous device-type lookup started in AboutSensorActivity.onCreate and decides
 * the reconnect button's fate. Both outcomes are posted to the main handler, so the view changes
 * run on the main thread whatever thread calls back.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.view.View;

import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

public class DeviceTypeCallback implements DataCallback<SmartHomeDeviceType> {
    /**
     * The reconnect button, and the listener it gets when the type qualifies.
     */
    public final View view;
    public final AboutSensorActivity.SensorClickListener clickListener;

    public DeviceTypeCallback(AboutSensorActivity activity, View view, AboutSensorActivity.SensorClickListener listener) {
        this.view = view;
        clickListener = listener;
    }

    @Override
    public void onSuccess(final SmartHomeDeviceType data) {
        ThreadUtil.postOnMainHandler(new ProtocolCheckRunnable(this, data));
    }

    @Override
    public void onFailed(String msg) {
        ThreadUtil.postOnMainHandler(new HideButtonRunnable(this));
    }

}
