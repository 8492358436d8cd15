package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.uhome.config.model.DeviceConfigInfo;
import com.galdarix.uhome.config.model.DeviceConfigManager;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;

/**
 * Runs a BLE config with the given DeviceConfigInfo and isMacWiFiEqual flag. The result callback posts result
 * to actuator and may notify callback on the main thread. The event callback traces under
 * node.
 */
public class DeviceBleConfigTask implements Runnable {
    public final uSDKDeviceManager manager;
    public final DeviceConfigInfo configInfo;
    public final boolean isMacWiFiEqual;
    public final APSmartConfigResult result;
    public final IuSDKSoftApCallback callback;
    public final boolean notify;
    public final LinearActuator actuator;
    public final uSDKDeviceConfigInfo sdkConfigInfo;
    public final TraceNode node;

    public DeviceBleConfigTask(uSDKDeviceManager manager, DeviceConfigInfo configInfo, boolean isMacWiFiEqual, APSmartConfigResult result, IuSDKSoftApCallback callback, boolean notify, LinearActuator actuator, uSDKDeviceConfigInfo sdkConfigInfo, TraceNode node) {
        this.manager = manager;
        this.configInfo = configInfo;
        this.isMacWiFiEqual = isMacWiFiEqual;
        this.result = result;
        this.callback = callback;
        this.notify = notify;
        this.actuator = actuator;
        this.sdkConfigInfo = sdkConfigInfo;
        this.node = node;
    }

    @Override
    public void run() {
        // shared with the event callback, which stores the trace node it starts
        final TraceNode[] nodes = new TraceNode[1];
        // Events that arrive before onComplete are traced with this null node.
        nodes[0] = null;
        DeviceConfigManager.getInstance().startBleConfigWithDevice(this.configInfo, this.isMacWiFiEqual, new DeviceBleConfigResultCallback(this), new DeviceBleConfigTraceCallback(this, nodes));
    }
}
