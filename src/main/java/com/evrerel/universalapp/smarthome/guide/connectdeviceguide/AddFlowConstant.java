package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

/**
 * Constants of the add-device flow.
 */
public final class AddFlowConstant {

    /**
     * Possible outcomes reported by an add-device flow.
     */
    public enum ResultCode {
        SUCCESS, FAILED, TIMEOUT, BIND_BY_OTHER, THIRD_PART_ERROR
    }

    /**
     * Identifies each page of the add flow; a section reports its own page through getSectionType().
     */
    public enum SectionType {
        UNKNOWN,
        SELECT_WIFI,
        INSTRUCTION,
        CONNECTING,
        CONNECT_SUCCESS,
        CONNECT_FAILED,
        SCANNER,
        MANUALLY_INPUT_DEVICE_ID,
        CONNECT_FAMILY_WIFI,
        PREPARE_GATEWAY,
        MULTIPLE_PAGE_GUIDE,
        SWITCH_WIFI,
        CONNECTING_HY,
        CONNECTING_ANDLINK3_WIRELESS,
    }
}
