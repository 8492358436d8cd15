package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.config.model.ConfigCallback;

public class uSDKDeviceManager$9$1 implements ConfigCallback {
    public final uSDKDeviceManager$9 this$1;

    public uSDKDeviceManager$9$1(uSDKDeviceManager$9 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onResult(String res, ErrorConst ret) {
        Logger2.debug("CFG&BD", "SMLK", "tryConfigDeviceBySmartLink result<%s> time<%d>", new Object[]{ret, Long.valueOf(System.currentTimeMillis() - uSDKDeviceManager.getLastConfigTime(this.this$1.this$0))});
        // An in-progress result leaves the busy flag set. Every other result, success or failure,
        // clears it.
        if (ret != ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS) {
            uSDKDeviceManager.setSdkBusy(this.this$1.this$0, false);
        }
        // The raw result string reaches the caller through outputs[0], alongside the error code.
        this.this$1.val$outputs[0] = res;
        this.this$1.val$result.setResultError(uSDKErrorConst.getErrorConst(ret));
        this.this$1.val$actuator.postResult(this.this$1.val$result);
    }
}
