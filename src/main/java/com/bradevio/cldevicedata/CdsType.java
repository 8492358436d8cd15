package com.bradevio.cldevicedata;

/**
 * How a device data object finds the cloud data service: DYNAMIC asks the SDK's DNS for the
 * server on every request, so a later change of servers is followed.
 */
public enum CdsType {
    DYNAMIC
}
