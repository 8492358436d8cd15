/*
 * Links BLE configuration progress to trace reporting for one task. The one-slot nodes array is
 * shared state: onComplete stores the trace node begun for the task, and each onEvent reports
 * under whatever nodes[0] holds at that moment, so events are tied to that trace only once
 * onComplete has run.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.config.model.DeviceConfigInfo;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.diagnose.TraceReporter;

public class BleConfigTraceCallback implements EventCallback {
    public final BleConfigTask task;
    public final TraceNode[] nodes;

    public BleConfigTraceCallback(BleConfigTask task, TraceNode[] nodes) {
        this.task = task;
        this.nodes = nodes;
    }

    @Override
    public void onComplete() {
        this.nodes[0] = TraceReporter.getInstance().beginBleConfigTrace(this.task.node);
    }

    @Override
    public void onEvent(int event, Object data) {
        TraceReporter.getInstance().traceBleConfigEvent(event, (DeviceConfigInfo) data, this.nodes[0]);
    }
}
