/*
 * Receives the outcome of a BLE configuration run and forwards it through the owning task: it
 * fills the task's shared result with the wrapped config info and the mapped error code, then
 * posts that result to the task's actuator.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.config.model.BleConfigDevice;
import com.galdarix.uhome.config.model.DeviceConfigInfo;

public class BleConfigResultCallback implements BleConfigDevice {
    public final BleConfigTask task;

    public BleConfigResultCallback(BleConfigTask task) {
        this.task = task;
    }

    @Override
    public void onConfigResult(final DeviceConfigInfo res, final ErrorConst ret) {
        this.task.result.configInfo = new uSDKDeviceConfigInfo(res);
        this.task.result.errorCode = uSDKErrorConst.getErrorConst(ret);
        this.task.actuator.postResult(this.task.result);
    }
}
