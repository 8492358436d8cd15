package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.uhome.config.model.DeviceConfigManager;

public class UntracedBleConfigTask implements Runnable {
    public final uSDKDeviceManager manager;
    public final LinearActuator actuator;
    public final com.galdarix.uhome.usdk.api.ConfigInfoResult result;

    public UntracedBleConfigTask(uSDKDeviceManager manager, com.galdarix.uhome.usdk.api.ConfigInfoResult result,
            LinearActuator actuator) {
        this.manager = manager;
        this.result = result;
        this.actuator = actuator;
    }

    @Override
    public void run() {
        // This is the same BLE config as the traced variant, but it has no event callback, so no
        // trace node is started or reported.
        DeviceConfigManager.getInstance().startBleConfigByDevice(new UntracedBleConfigResultCallback(this), null);
    }
}
