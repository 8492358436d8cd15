package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.config.model.BleConfigDevice;
import com.galdarix.uhome.config.model.DeviceConfigInfo;

public class UntracedBleConfigResultCallback implements BleConfigDevice {
    public final UntracedBleConfigTask task;

    public UntracedBleConfigResultCallback(UntracedBleConfigTask task) {
        this.task = task;
    }

    @Override
    public void onConfigResult(DeviceConfigInfo res, ErrorConst ret) {
        // configInfo is set only on success. On failure it keeps whatever the caller left in
        // result, and the error code is still posted.
        if (ret == ErrorConst.RET_USDK_OK) {
            this.task.result.configInfo = new uSDKDeviceConfigInfo(res);
        }
        this.task.result.errorCode = uSDKErrorConst.getErrorConst(ret);
        this.task.actuator.postResult(this.task.result);
    }
}
