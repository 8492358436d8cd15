package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.config.model.BleConfigDevice;
import com.galdarix.uhome.config.model.DeviceConfigInfo;

/**
 * Puts the config outcome into the shared result and posts it to the actuator. configInfo is built
 * from res even when ret is an error.
 */
public class uSDKDeviceManager$14$1 implements BleConfigDevice {
    public final uSDKDeviceManager$14 this$1;

    public uSDKDeviceManager$14$1(uSDKDeviceManager$14 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onConfigResult(final DeviceConfigInfo res, final ErrorConst ret) {
        this.this$1.val$result.configInfo = new uSDKDeviceConfigInfo(res);
        this.this$1.val$result.errorCode = uSDKErrorConst.getErrorConst(ret);
        this.this$1.val$actuator.postResult(this.this$1.val$result);
    }
}
