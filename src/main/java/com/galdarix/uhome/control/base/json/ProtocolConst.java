package com.galdarix.uhome.control.base.json;

/**
 * Values of the device control protocol.
 */
public class ProtocolConst {
    /**
     * The online states the control modules report (see DeviceState).
     */
    public static final String ONLINE_STATE_PATTERN = "^(UNCONNECT|OFFLINE|CONNECTING|CONNECTED|READY|CONNECT_FAILED)$";
}
