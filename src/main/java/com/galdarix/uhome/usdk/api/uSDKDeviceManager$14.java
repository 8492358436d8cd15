package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.uhome.config.model.DeviceConfigManager;
import com.galdarix.uhome.trace.api.TraceNode;

/**
 * Runs a BLE config through DeviceConfigManager. The result callback fills val$result and posts it
 * to val$actuator, and the event callback traces under val$node.
 */
public class uSDKDeviceManager$14 implements Runnable {
    public final uSDKDeviceManager this$0;
    public final LinearActuator val$actuator;
    public final TraceNode val$node;
    public final com.galdarix.uhome.usdk.api.ConfigInfoResult val$result;

    public uSDKDeviceManager$14(uSDKDeviceManager this$0, com.galdarix.uhome.usdk.api.ConfigInfoResult configInfoResult,
            LinearActuator linearActuator, TraceNode traceNode) {
        this.this$0 = this$0;
        this.val$result = configInfoResult;
        this.val$actuator = linearActuator;
        this.val$node = traceNode;
    }

    @Override
    public void run() {
        // shared with the event callback, which stores the trace node it starts
        final TraceNode[] nodes = new TraceNode[1];
        // Starts empty, so events that arrive before onComplete pass a null trace node.
        nodes[0] = null;
        DeviceConfigManager.getInstance().startBleConfigByDevice(new uSDKDeviceManager$14$1(this), new uSDKDeviceManager$14$2(this, nodes));
    }
}
