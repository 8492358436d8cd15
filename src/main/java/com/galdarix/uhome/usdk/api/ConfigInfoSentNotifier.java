package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;

public class ConfigInfoSentNotifier implements Runnable {
    public final DeviceBleConfigResultCallback resultCallback;

    public ConfigInfoSentNotifier(DeviceBleConfigResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        IuSDKSoftApCallback callback = this.resultCallback.task.callback;
        // Runs on the main thread. Nothing is sent when there is no callback or notification is
        // turned off.
        if (callback != null && this.resultCallback.task.notify) {
            callback.sendConfigInfoSuccess();
        }
    }
}
