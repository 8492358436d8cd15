package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

/**
 * Steps of adding an infrared remote.
 */
public class AddFlowInfraredConstant {

    public enum SectionType {
        UNKNOWN, INSTRUCTION, PREPARE_GATEWAY, SELECT_WIFI, CONNECTING, CONNECTING_HY, CONNECT_SUCCESS,
        CONNECT_FAILED, TV_MATCH_ONE, TV_MATCH_TWO, TV_MATCH_THREE, TV_MATCH_FOUR, AIR_CONDITIONING_MATCHING
    }
}
