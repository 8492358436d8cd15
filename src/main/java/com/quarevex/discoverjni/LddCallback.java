package com.quarevex.discoverjni;

/**
 * Receives what the LAN discovery library finds: devices answering a broadcast, and a device's
 * details.
 */
public interface LddCallback {

    void APGetDeviceListCallBack(String devip, String devType, long state);

    void APGetDeviceInfoNotifyCallBack(String devId, String devName, String devIP, String netIP,
                                       int mainPort, int appPort, long state);
}
