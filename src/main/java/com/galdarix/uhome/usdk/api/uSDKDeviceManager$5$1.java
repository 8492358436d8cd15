package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.config.model.BleConfigDevice;
import com.galdarix.uhome.config.model.DeviceConfigInfo;

public class uSDKDeviceManager$5$1 implements BleConfigDevice {
    public final uSDKDeviceManager$5 this$1;

    public uSDKDeviceManager$5$1(uSDKDeviceManager$5 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onConfigResult(DeviceConfigInfo res, ErrorConst ret) {
        // configInfo is set only on success. On failure it keeps whatever the caller left in
        // val$result, and the error code is still posted.
        if (ret == ErrorConst.RET_USDK_OK) {
            this.this$1.val$result.configInfo = new uSDKDeviceConfigInfo(res);
        }
        this.this$1.val$result.errorCode = uSDKErrorConst.getErrorConst(ret);
        this.this$1.val$actuator.postResult(this.this$1.val$result);
    }
}
