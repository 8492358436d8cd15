package com.galdarix.uhome.control.cloud.json;

/**
 * Values of the cloud control protocol.
 */
public class ProtocolConst {
    /**
     * The connection states the cloud module reports (see CloudState).
     */
    public static final String CLOUD_STATE_PATTERN = "^(unconnected|connecting|connected|connect_failed)$";
}
