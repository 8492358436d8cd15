package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.uhome.config.model.DeviceConfigManager;

public class uSDKDeviceManager$5 implements Runnable {
    public final uSDKDeviceManager this$0;
    public final LinearActuator val$actuator;
    public final com.galdarix.uhome.usdk.api.ConfigInfoResult val$result;

    public uSDKDeviceManager$5(uSDKDeviceManager this$0, com.galdarix.uhome.usdk.api.ConfigInfoResult configInfoResult,
            LinearActuator linearActuator) {
        this.this$0 = this$0;
        this.val$result = configInfoResult;
        this.val$actuator = linearActuator;
    }

    @Override
    public void run() {
        // This is the same BLE config as the traced variant, but it has no event callback, so no
        // trace node is started or reported.
        DeviceConfigManager.getInstance().startBleConfigByDevice(new uSDKDeviceManager$5$1(this), null);
    }
}
