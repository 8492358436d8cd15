package com.galdarix.uhome.trace.api;

import com.galdarix.uhome.trace.manager.TraceManager;
import com.galdarix.uhome.trace.util.TraceIdUtil;

import java.util.HashMap;

/**
 * One trace of a device interaction: its id, and its nodes sent as device info events.
 */
public class Trace {
    private final String traceId;
    private final String businessId;

    private Trace(String businessId) {
        this.businessId = businessId;
        this.traceId = TraceIdUtil.createTraceId();
    }

    public static Trace createDITrace() {
        return new Trace("di");
    }

    public String getTraceId() {
        return traceId;
    }

    public void addDITraceNode(DITraceNode node) {
        HashMap<String, String> map = node.toMap();
        map.put("traceId", traceId);
        map.put("bId", businessId);
        TraceManager.getInstance().addDeviceInfoNode(map);
    }
}
