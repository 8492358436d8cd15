package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;

public class uSDKDeviceManager$7$1$1 implements Runnable {
    public final uSDKDeviceManager$7$1 this$2;

    public uSDKDeviceManager$7$1$1(uSDKDeviceManager$7$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        IuSDKSoftApCallback callback = this.this$2.this$1.val$callback;
        // Runs on the main thread. Nothing is sent when there is no callback or notification is
        // turned off.
        if (callback != null && this.this$2.this$1.val$notify) {
            callback.sendConfigInfoSuccess();
        }
    }
}
