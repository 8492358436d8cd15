package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.uhome.config.model.DeviceConfigInfo;
import com.galdarix.uhome.config.model.DeviceConfigManager;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;

/**
 * Runs a BLE config with the given DeviceConfigInfo and flag. The result callback posts val$result
 * to val$actuator and may notify val$callback on the main thread. The event callback traces under
 * val$node.
 */
public class uSDKDeviceManager$7 implements Runnable {
    public final uSDKDeviceManager this$0;
    public final DeviceConfigInfo val$configInfo;
    public final boolean val$flag;
    public final APSmartConfigResult val$result;
    public final IuSDKSoftApCallback val$callback;
    public final boolean val$notify;
    public final LinearActuator val$actuator;
    public final uSDKDeviceConfigInfo val$info;
    public final TraceNode val$node;

    public uSDKDeviceManager$7(uSDKDeviceManager this$0, DeviceConfigInfo deviceConfigInfo, boolean z, APSmartConfigResult aPSmartConfigResult, IuSDKSoftApCallback iuSDKSoftApCallback, boolean z2, LinearActuator linearActuator, uSDKDeviceConfigInfo usdkdeviceconfiginfo, TraceNode traceNode) {
        this.this$0 = this$0;
        this.val$configInfo = deviceConfigInfo;
        this.val$flag = z;
        this.val$result = aPSmartConfigResult;
        this.val$callback = iuSDKSoftApCallback;
        this.val$notify = z2;
        this.val$actuator = linearActuator;
        this.val$info = usdkdeviceconfiginfo;
        this.val$node = traceNode;
    }

    @Override
    public void run() {
        // shared with the event callback, which stores the trace node it starts
        final TraceNode[] nodes = new TraceNode[1];
        // Events that arrive before onComplete are traced with this null node.
        nodes[0] = null;
        DeviceConfigManager.getInstance().startBleConfigWithDevice(this.val$configInfo, this.val$flag, new uSDKDeviceManager$7$1(this), new uSDKDeviceManager$7$2(this, nodes));
    }
}
