package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.config.model.ConfigCallback;

public class SmartLinkConfigResultCallback implements ConfigCallback {
    public final SmartLinkConfigTask task;

    public SmartLinkConfigResultCallback(SmartLinkConfigTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String res, ErrorConst ret) {
        Logger2.debug("CFG&BD", "SMLK", "tryConfigDeviceBySmartLink result<%s> time<%d>", new Object[]{ret, Long.valueOf(System.currentTimeMillis() - uSDKDeviceManager.getLastConfigTime(this.task.manager))});
        // An in-progress result leaves the busy flag set. Every other result, success or failure,
        // clears it.
        if (ret != ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS) {
            uSDKDeviceManager.setSdkBusy(this.task.manager, false);
        }
        // The raw result string reaches the caller through outputs[0], alongside the error code.
        this.task.outputs[0] = res;
        this.task.result.setResultError(uSDKErrorConst.getErrorConst(ret));
        this.task.actuator.postResult(this.task.result);
    }
}
