package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.uhome.config.model.DeviceConfigManager;
import com.galdarix.uhome.trace.api.TraceNode;

/**
 * Runs a BLE config through DeviceConfigManager. The result callback fills result and posts it
 * to actuator, and the event callback traces under node.
 */
public class BleConfigTask implements Runnable {
    public final uSDKDeviceManager manager;
    public final LinearActuator actuator;
    public final TraceNode node;
    public final com.galdarix.uhome.usdk.api.ConfigInfoResult result;

    public BleConfigTask(uSDKDeviceManager manager, com.galdarix.uhome.usdk.api.ConfigInfoResult result,
            LinearActuator actuator, TraceNode node) {
        this.manager = manager;
        this.result = result;
        this.actuator = actuator;
        this.node = node;
    }

    @Override
    public void run() {
        // shared with the event callback, which stores the trace node it starts
        final TraceNode[] nodes = new TraceNode[1];
        // Starts empty, so events that arrive before onComplete pass a null trace node.
        nodes[0] = null;
        DeviceConfigManager.getInstance().startBleConfigByDevice(new BleConfigResultCallback(this), new BleConfigTraceCallback(this, nodes));
    }
}
