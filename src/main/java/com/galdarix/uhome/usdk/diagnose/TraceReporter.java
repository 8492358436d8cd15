package com.galdarix.uhome.usdk.diagnose;

import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.trace.manager.SpanContext;
import com.galdarix.uhome.trace.manager.SpanSource;
import com.galdarix.uhome.trace.manager.SpanType;
import com.galdarix.uhome.trace.manager.TraceManager;
import com.galdarix.uhome.trace.util.TraceIdUtil;

import java.util.HashMap;

/**
 * Traces the config and bind flows. Each step opens a client send node after the node it follows
 * (or a new trace), and each result closes the node of its step with a client receive node; every
 * node goes to TraceManager with its fields, named after the step.
 */
public class TraceReporter {
    private static final TraceReporter INSTANCE = new TraceReporter();

    public static TraceReporter getInstance() {
        return INSTANCE;
    }

    private TraceNode open(String step, TraceNode previous, Object... fields) {
        String traceId = previous == null || previous.getTraceId() == null ? TraceIdUtil.createTraceId() : previous.getTraceId();
        TraceNode sibling = previous == null || previous.getSpanId() == null ? null : previous;
        SpanContext context = new SpanContext(new TraceNode(traceId, null, SpanType.CS, sibling, null));
        TraceManager.getInstance().genSpanId(context, SpanSource.USDK, null, null, sibling);
        String spanId = context.getSpanId() == null ? "0.1" : context.getSpanId();
        return send(new TraceNode(traceId, spanId, SpanType.CS, previous, null), step, fields);
    }

    private void close(String step, TraceNode node, Object... fields) {
        if (node == null) {
            node = open(step, null);
        }
        send(new TraceNode(node.getTraceId(), node.getSpanId(), SpanType.CR, node, null), step, fields);
    }

    private TraceNode send(TraceNode node, String step, Object... fields) {
        node.add("step", step);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            node.add(String.valueOf(fields[i]), fields[i + 1] == null ? "" : String.valueOf(fields[i + 1]));
        }
        HashMap<String, String> map = node.toMap();
        map.put("sys", SpanSource.USDK.name());
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        TraceManager.getInstance().addTraceNode(map);
        return node;
    }

    public TraceNode beginBleConfigTrace(TraceNode parent) {
        return open("beginBleConfigTrace", parent);
    }

    public TraceNode beginDeviceConfigTrace(Object info, Object flag, TraceNode parent) {
        return open("beginDeviceConfigTrace", parent, "info", info, "flag", flag);
    }

    public TraceNode beginSmartLinkTrace(Object flag, Object mac, TraceNode parent) {
        return open("beginSmartLinkTrace", parent, "flag", flag, "mac", mac);
    }

    public TraceNode createBindInfoNode(Object deviceId, Object securityVersion, TraceNode parent) {
        return open("createBindInfoNode", parent, "deviceId", deviceId, "securityVersion", securityVersion);
    }

    public TraceNode createNode(Object configInfo, TraceNode parent) {
        return open("createNode", parent, "configInfo", configInfo);
    }

    public TraceNode traceBindRetry(Object deviceId, Object spent, TraceNode parent) {
        return open("traceBindRetry", parent, "deviceId", deviceId, "spent", spent);
    }

    public TraceNode traceGetSoftApConfigInfo(TraceNode parent) {
        return open("traceGetSoftApConfigInfo", parent);
    }

    public TraceNode traceNoPasswordConfig(Object deviceId, Object configParam, Object timeout, TraceNode parent) {
        return open("traceNoPasswordConfig", parent, "deviceId", deviceId, "configParam", configParam, "timeout", timeout);
    }

    public TraceNode traceRetryGetConfigInfo(TraceNode parent) {
        return open("traceRetryGetConfigInfo", parent);
    }

    public TraceNode traceSmartLinkConfig(Object ssid, Object deviceId, Object security, Object uplusIdList, Object timeout, TraceNode parent) {
        return open("traceSmartLinkConfig", parent, "ssid", ssid, "deviceId", deviceId, "security", security, "uplusIdList", uplusIdList, "timeout", timeout);
    }

    public TraceNode traceSoftApConfig(Object configInfo, TraceNode parent) {
        return open("traceSoftApConfig", parent, "configInfo", configInfo);
    }

    public TraceNode traceSoftApDeviceConfig(Object configInfo, Object security, Object waitDevice, Object timeout, TraceNode parent) {
        return open("traceSoftApDeviceConfig", parent, "configInfo", configInfo, "security", security, "waitDevice", waitDevice, "timeout", timeout);
    }

    public TraceNode traceSendConfigInfo(Object configInfo, Object security, TraceNode parent) {
        return open("traceSendConfigInfo", parent, "configInfo", configInfo, "security", security);
    }

    public TraceNode traceBindRequest(Object deviceId, Object spent, TraceNode parent) {
        return open("traceBindRequest", parent, "deviceId", deviceId, "spent", spent);
    }

    public TraceNode traceBindDevice(Object deviceId, Object jsonData, Object timeout, TraceNode parent) {
        return open("traceBindDevice", parent, "deviceId", deviceId, "timeout", timeout);
    }

    public TraceNode traceBindStart(Object request) {
        return open("traceBindStart", null, "request", request);
    }

    public void report(Object code, Object result, TraceNode node) {
        close("report", node, "code", code, "result", result);
    }

    public void reportBindInfoEvent(Object deviceId, Object event, Object securityVersion, TraceNode node) {
        close("reportBindInfoEvent", node, "deviceId", deviceId, "event", event, "securityVersion", securityVersion);
    }

    public void traceBindDeviceResult(Object deviceId, Object code, TraceNode node) {
        close("traceBindDeviceResult", node, "deviceId", deviceId, "code", code);
    }

    public void traceBindResponse(Object deviceId, Object code, TraceNode node) {
        close("traceBindResponse", node, "deviceId", deviceId, "code", code);
    }

    public void traceBindResult(Object code, Object deviceId, TraceNode node) {
        close("traceBindResult", node, "code", code, "deviceId", deviceId);
    }

    public void traceBindRetryResult(Object deviceId, Object code, TraceNode node) {
        close("traceBindRetryResult", node, "deviceId", deviceId, "code", code);
    }

    public void traceBleConfigEvent(Object event, Object configInfo, TraceNode node) {
        close("traceBleConfigEvent", node, "event", event, "configInfo", configInfo);
    }

    public void traceDeviceConfigEvent(Object event, Object mac, TraceNode node) {
        close("traceDeviceConfigEvent", node, "event", event, "mac", mac);
    }

    public void traceGetSoftApConfigInfoResult(Object result, TraceNode node) {
        close("traceGetSoftApConfigInfoResult", node, "result", result);
    }

    public void traceNoPasswordConfigResult(Object result, TraceNode node) {
        close("traceNoPasswordConfigResult", node, "result", result);
    }

    public void traceRetryGetConfigInfoResult(Object code, Object configInfo, TraceNode node) {
        close("traceRetryGetConfigInfoResult", node, "code", code, "configInfo", configInfo);
    }

    public void traceSendConfigInfoResult(Object code, Object mac, TraceNode node) {
        close("traceSendConfigInfoResult", node, "code", code, "mac", mac);
    }

    public void traceSmartLinkConfigResult(Object result, Object deviceId, Object securityVersion, TraceNode node) {
        close("traceSmartLinkConfigResult", node, "result", result, "deviceId", deviceId, "securityVersion", securityVersion);
    }

    public void traceSmartLinkEvent(Object event, Object mac, Object code, TraceNode node) {
        close("traceSmartLinkEvent", node, "event", event, "mac", mac, "code", code);
    }

    public void traceSoftApConfigResult(Object code, Object device, TraceNode node) {
        close("traceSoftApConfigResult", node, "code", code, "device", device);
    }

    public void traceSoftApDeviceConfigResult(Object result, Object mac, TraceNode node) {
        close("traceSoftApDeviceConfigResult", node, "result", result, "mac", mac);
    }
}
