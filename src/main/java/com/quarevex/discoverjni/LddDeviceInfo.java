package com.quarevex.discoverjni;

/**
 * A discovered device's details, filled in by the discovery library.
 */
public class LddDeviceInfo {
    public String devId;
    public String devName;
    public String devIP;
    public String netIP;
    public int mainPort;
    public int appPort;
}
