package com.galdarix.uhome.control.cloud.device;

/**
 * Connection state of the cloud link, as the cloud module reports it ("unconnected",
 * "connecting", "connected", "connect_failed"); an unknown text is unconnected.
 */
public enum CloudState {
    CLOUD_CONNECTION_STATE_UNCONNECTED("unconnected"),
    CLOUD_CONNECTION_STATE_CONNECTING("connecting"),
    CLOUD_CONNECTION_STATE_CONNECTED("connected"),
    CLOUD_CONNECTION_STATE_CONNECT_FAILED("connect_failed");

    private final String description;

    CloudState(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static CloudState parse(String text) {
        for (CloudState state : values()) {
            if (state.description.equalsIgnoreCase(text) || state.name().equalsIgnoreCase(text)) {
                return state;
            }
        }
        return CLOUD_CONNECTION_STATE_UNCONNECTED;
    }
}
