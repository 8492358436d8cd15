/*
 * Runs on the main thread after a successful device-type lookup and decides whether the reconnect
 * button appears.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.text.TextUtils;
import android.view.View;

import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

public class ProtocolCheckRunnable implements Runnable {
    public final DeviceTypeCallback callback;
    public final SmartHomeDeviceType type;

    public ProtocolCheckRunnable(DeviceTypeCallback callback, final SmartHomeDeviceType data) {
        this.callback = callback;
        this.type = data;
    }

    @Override
    public void run() {
        SmartHomeDeviceType.Attribute protocol = type.getAttributeMap()
                .get("deviceIoProtocol");
        SmartHomeDeviceType.Attribute dependency = type.getAttributeMap()
                .get("dependencyDeviceTypes");
        // Shown and wired to SensorClickListener, whose reconnect case calls
        // presenter.attachActivity, only when "deviceIoProtocol" equals "100" and
        // "dependencyDeviceTypes" is missing or empty. Any other value, including a missing
        // protocol, hides it.
        if (protocol != null && "100".equals(protocol.getValue()) &&
                (dependency == null || TextUtils.isEmpty(dependency.getValue()))) {
            callback.view.setVisibility(View.VISIBLE);
            callback.view.setOnClickListener(callback.clickListener);
        } else {
            callback.view.setVisibility(View.GONE);
        }
    }
}
