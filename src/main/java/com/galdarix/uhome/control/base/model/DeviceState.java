package com.galdarix.uhome.control.base.model;

/**
 * Link state of a device, with the text the control modules report it by.
 */
public enum DeviceState {
    STATUS_UNCONNECT("unconnect"),
    STATUS_OFFLINE("offline"),
    STATUS_CONNECTING("connecting"),
    STATUS_CONNECTED("connected"),
    STATUS_READY("ready");

    private final String value;

    DeviceState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The state of a reported text; an unknown text is unconnect.
     */
    public static DeviceState fromValue(String value) {
        for (DeviceState state : values()) {
            if (state.value.equalsIgnoreCase(value)) {
                return state;
            }
        }
        return STATUS_UNCONNECT;
    }
}
