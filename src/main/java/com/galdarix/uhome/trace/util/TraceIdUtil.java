package com.galdarix.uhome.trace.util;

import java.util.UUID;

/**
 * A new trace id: 32 lower-case hex digits.
 */
public class TraceIdUtil {

    public static String createTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
