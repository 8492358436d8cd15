package com.v2.nhe.api.model;

/**
 * The relay that the lookup server assigned to a camera channel: host and port.
 */
public class AssignRelayIpResult {

    public String relayhost;
    public int relayport;

    public String getRelayhost() {
        return relayhost;
    }

    public int getRelayport() {
        return relayport;
    }
}
