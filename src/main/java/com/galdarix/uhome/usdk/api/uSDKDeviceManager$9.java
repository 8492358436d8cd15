package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.uhome.config.model.DeviceConfigManager;
import com.galdarix.uhome.trace.api.TraceNode;

import java.util.ArrayList;

/**
 * Starts a full smart-link config with ssid, password, mac, result list, retry count and flag. The
 * result callback clears the busy flag and posts val$result. The event callback records scm and
 * traces under val$node.
 */
public class uSDKDeviceManager$9 implements Runnable {
    public final uSDKDeviceManager this$0;
    public final LinearActuator val$actuator;
    public final boolean val$flag;
    public final String val$mac;
    public final TraceNode val$node;
    public final String[] val$outputs;
    public final String val$password;
    public final APSmartConfigResult val$result;
    public final int val$retryCount;
    public final ArrayList val$results;
    public final String val$ssid;

    public uSDKDeviceManager$9(uSDKDeviceManager this$0, String str, String str2, String str3, ArrayList arrayList, int i, boolean z, String[] strArr, APSmartConfigResult aPSmartConfigResult, LinearActuator linearActuator, TraceNode traceNode) {
        this.this$0 = this$0;
        this.val$ssid = str;
        this.val$password = str2;
        this.val$mac = str3;
        this.val$results = arrayList;
        this.val$retryCount = i;
        this.val$flag = z;
        this.val$outputs = strArr;
        this.val$result = aPSmartConfigResult;
        this.val$actuator = linearActuator;
        this.val$node = traceNode;
    }

    @Override
    public void run() {
        // shared with the event callback, which stores the trace node it starts
        final TraceNode[] nodes = new TraceNode[1];
        // Stays null until onComplete starts the smart-link trace.
        nodes[0] = null;
        DeviceConfigManager.getInstance().startConfigFull(this.val$ssid, this.val$password, this.val$mac, this.val$results, this.val$retryCount, this.val$flag, new uSDKDeviceManager$9$1(this), new uSDKDeviceManager$9$2(this, nodes));
    }
}
