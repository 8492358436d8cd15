package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

/**
 * Identifies each page of the add flow; a section reports its own page through getSectionType().
 */
public enum AddFlowConstant$SectionType {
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
