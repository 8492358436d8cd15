package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.config.model.DeviceConfigInfo;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.diagnose.TraceReporter;

/**
 * Trace hooks for the BLE config. onComplete puts the started trace node into the shared slot, so
 * events that come before it are traced with a null node.
 */
public class uSDKDeviceManager$14$2 implements EventCallback {
    public final uSDKDeviceManager$14 this$1;
    public final TraceNode[] val$nodes;

    public uSDKDeviceManager$14$2(uSDKDeviceManager$14 this$1, TraceNode[] traceNodeArr) {
        this.this$1 = this$1;
        this.val$nodes = traceNodeArr;
    }

    @Override
    public void onComplete() {
        this.val$nodes[0] = TraceReporter.getInstance().beginBleConfigTrace(this.this$1.val$node);
    }

    @Override
    public void onEvent(int event, Object data) {
        TraceReporter.getInstance().traceBleConfigEvent(event, (DeviceConfigInfo) data, this.val$nodes[0]);
    }
}
