package com.galdarix.uhome.trace.manager;

/**
 * Who wrote a trace node: the SDK, the app or a device module.
 */
public enum SpanSource {
    USDK,
    APP,
    MODULE
}
