package com.galdarix.uhome.trace.api;

import com.galdarix.uhome.trace.manager.SpanType;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * One step of a traced business flow: its trace id, span id and type, the client send and server
 * receive nodes it answers to, and the fields reported with it.
 */
public class TraceNode {
    private final String traceId;
    private final String spanId;
    private final SpanType type;
    private final TraceNode relatedCSNode;
    private final TraceNode relatedSRNode;
    private final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    public TraceNode(String traceId, String spanId, SpanType type, TraceNode relatedCSNode, TraceNode relatedSRNode) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.type = type;
        this.relatedCSNode = relatedCSNode;
        this.relatedSRNode = relatedSRNode;
    }

    public TraceNode add(String key, String value) {
        fields.put(key, value == null ? "" : value);
        return this;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getSpanId() {
        return spanId;
    }

    public SpanType getType() {
        return type;
    }

    public TraceNode getRelatedCSNode() {
        return relatedCSNode;
    }

    public TraceNode getRelatedSRNode() {
        return relatedSRNode;
    }

    /**
     * The fields with the trace id, span id and type, as sent to the collector.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>(fields);
        map.put("traceId", traceId);
        map.put("span", spanId);
        map.put("type", type == null ? "" : type.name());
        return map;
    }
}
