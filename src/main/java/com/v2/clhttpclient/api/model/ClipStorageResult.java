package com.v2.clhttpclient.api.model;

/**
 * How much of a camera's cloud clip storage is used and how much it holds, in seconds of video:
 * code 0 on success, for the camera deviceId.
 */
public class ClipStorageResult {
    public int code = -1;
    public String deviceId;
    public long usedStorageTime;
    public long maxStorageTime;

    public int getCode() {
        return code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getUsedStorageTime() {
        return usedStorageTime;
    }

    public long getMaxStorageTime() {
        return maxStorageTime;
    }
}
