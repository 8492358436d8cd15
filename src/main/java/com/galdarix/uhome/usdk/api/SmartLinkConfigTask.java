package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.uhome.config.model.DeviceConfigManager;
import com.galdarix.uhome.trace.api.TraceNode;

import java.util.ArrayList;

/**
 * Starts a full smart-link config with ssid, password, device id, type id list, timeout and security flag. The
 * result callback clears the busy flag and posts result. The event callback records scm and
 * traces under node.
 */
public class SmartLinkConfigTask implements Runnable {
    public final uSDKDeviceManager manager;
    public final LinearActuator actuator;
    public final boolean security;
    public final String deviceId;
    public final TraceNode node;
    public final String[] outputs;
    public final String password;
    public final APSmartConfigResult result;
    public final int timeout;
    public final ArrayList typeIds;
    public final String ssid;

    public SmartLinkConfigTask(uSDKDeviceManager manager, String ssid, String password, String deviceId, ArrayList typeIds, int timeout, boolean security, String[] outputs, APSmartConfigResult result, LinearActuator actuator, TraceNode node) {
        this.manager = manager;
        this.ssid = ssid;
        this.password = password;
        this.deviceId = deviceId;
        this.typeIds = typeIds;
        this.timeout = timeout;
        this.security = security;
        this.outputs = outputs;
        this.result = result;
        this.actuator = actuator;
        this.node = node;
    }

    @Override
    public void run() {
        // shared with the event callback, which stores the trace node it starts
        final TraceNode[] nodes = new TraceNode[1];
        // Stays null until onComplete starts the smart-link trace.
        nodes[0] = null;
        DeviceConfigManager.getInstance().startConfigFull(this.ssid, this.password, this.deviceId, this.typeIds, this.timeout, this.security, new SmartLinkConfigResultCallback(this), new SmartLinkConfigTraceCallback(this, nodes));
    }
}
