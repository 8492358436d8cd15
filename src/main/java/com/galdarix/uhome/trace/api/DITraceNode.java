package com.galdarix.uhome.trace.api;

/**
 * A device interaction node: the step, what it did, the device, the result code and the user.
 */
public class DITraceNode extends TraceNode {

    public DITraceNode(String step, String action, String deviceId, String code, String userId) {
        super(null, null, null, null, null);
        add("step", step);
        add("action", action);
        add("devId", deviceId);
        add("code", code);
        add("uId", userId);
    }
}
