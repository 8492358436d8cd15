package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.diagnose.TraceReporter;

public class DeviceBleConfigTraceCallback implements EventCallback {
    public final DeviceBleConfigTask task;
    public final TraceNode[] nodes;

    public DeviceBleConfigTraceCallback(DeviceBleConfigTask task, TraceNode[] nodes) {
        this.task = task;
        this.nodes = nodes;
    }

    @Override
    public void onComplete() {
        // Starts the device config trace from info, flag and the parent node.
        this.nodes[0] = TraceReporter.getInstance().beginDeviceConfigTrace(this.task.sdkConfigInfo, this.task.isMacWiFiEqual, this.task.node);
    }

    @Override
    public void onEvent(int event, Object data) {
        // Every event is traced against the MAC of the config that was passed in, whatever data
        // holds.
        TraceReporter.getInstance().traceDeviceConfigEvent(event, this.task.configInfo.getMac(), this.nodes[0]);
    }
}
