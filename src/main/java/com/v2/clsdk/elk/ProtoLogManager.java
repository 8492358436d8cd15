package com.v2.clsdk.elk;

import java.util.UUID;

/** Request ids that tie a request to its telemetry record. */
public class ProtoLogManager {

    public static String generateRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
