package com.galdarix.uhome.trace.manager;

/**
 * Who wrote a trace node: the SDK or the app.
 */
public enum SpanSource {
    USDK,
    APP
}
