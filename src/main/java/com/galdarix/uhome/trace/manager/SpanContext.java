package com.galdarix.uhome.trace.manager;

import com.galdarix.uhome.trace.api.TraceNode;

/**
 * The node whose span id is being worked out, and the id found.
 */
public class SpanContext {
    private final TraceNode node;
    private String spanId;

    public SpanContext(TraceNode node) {
        this.node = node;
    }

    public TraceNode getNode() {
        return node;
    }

    public String getSpanId() {
        return spanId;
    }

    public void setSpanId(String spanId) {
        this.spanId = spanId;
    }
}
