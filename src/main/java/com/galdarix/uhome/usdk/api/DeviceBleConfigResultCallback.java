package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;

public class DeviceBleConfigResultCallback implements OperationCallback {
    public final DeviceBleConfigTask task;

    public DeviceBleConfigResultCallback(DeviceBleConfigTask task) {
        this.task = task;
    }

    @Override
    public void onResult(ErrorConst ret) {
        // Both branches store the error and clear the device. Only success also queues the softAP
        // callback on the main thread, and the result is posted either way.
        if (ret == ErrorConst.RET_USDK_OK) {
            this.task.result.setResultError(uSDKErrorConst.getErrorConst(ret));
            this.task.result.setDevice(null);
            MainThreadExecutor.drain().enqueue(new ConfigInfoSentNotifier(this));
        } else {
            this.task.result.setResultError(uSDKErrorConst.getErrorConst(ret));
            this.task.result.setDevice(null);
        }
        this.task.actuator.postResult(this.task.result);
    }
}
