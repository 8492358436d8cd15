package com.galdarix.uhome.trace.manager;

/**
 * Kind of a trace node: client send, client receive, server receive, server send.
 */
public enum SpanType {
    CS,
    CR,
    SR,
    SS
}
