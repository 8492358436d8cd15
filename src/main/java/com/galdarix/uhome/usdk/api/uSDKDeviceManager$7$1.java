package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;

public class uSDKDeviceManager$7$1 implements OperationCallback {
    public final uSDKDeviceManager$7 this$1;

    public uSDKDeviceManager$7$1(uSDKDeviceManager$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onResult(ErrorConst ret) {
        // Both branches store the error and clear the device. Only success also queues the softAP
        // callback on the main thread, and the result is posted either way.
        if (ret == ErrorConst.RET_USDK_OK) {
            this.this$1.val$result.setResultError(uSDKErrorConst.getErrorConst(ret));
            this.this$1.val$result.setDevice(null);
            MainThreadExecutor.drain().enqueue(new uSDKDeviceManager$7$1$1(this));
        } else {
            this.this$1.val$result.setResultError(uSDKErrorConst.getErrorConst(ret));
            this.this$1.val$result.setDevice(null);
        }
        this.this$1.val$actuator.postResult(this.this$1.val$result);
    }
}
