package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.diagnose.TraceReporter;

public class uSDKDeviceManager$7$2 implements EventCallback {
    public final uSDKDeviceManager$7 this$1;
    public final TraceNode[] val$nodes;

    public uSDKDeviceManager$7$2(uSDKDeviceManager$7 this$1, TraceNode[] traceNodeArr) {
        this.this$1 = this$1;
        this.val$nodes = traceNodeArr;
    }

    @Override
    public void onComplete() {
        // Starts the device config trace from info, flag and the parent node.
        this.val$nodes[0] = TraceReporter.getInstance().beginDeviceConfigTrace(this.this$1.val$info, this.this$1.val$flag, this.this$1.val$node);
    }

    @Override
    public void onEvent(int event, Object data) {
        // Every event is traced against the MAC of the config that was passed in, whatever data
        // holds.
        TraceReporter.getInstance().traceDeviceConfigEvent(event, this.this$1.val$configInfo.getMac(), this.val$nodes[0]);
    }
}
