package com.v2.nhe.apdevice.model;

/** A camera's answer to the AP-mode device info request. */
public class CLXApGetDeviceInfoResult {

    private CLXApDeviceInfo deviceInfo;

    public CLXApDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
