package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

/**
 * Possible outcomes reported by an add-device flow.
 */
public enum AddFlowConstant$ResultCode {
    SUCCESS, FAILED, TIMEOUT, BIND_BY_OTHER, THIRD_PART_ERROR
}
