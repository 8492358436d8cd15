package com.evrerel.universalapp.smarthome.devices.hemu;

/**
 * LOGIN_FIRST and LOGINING are states of their own, apart from both LOGINED and UNLOGIN.
 */
public enum HeMuConstant$LoginStatus {
    LOGINED,
    LOGIN_FIRST,
    LOGINING,
    UNLOGIN
}
