package com.v2.clhttpclient.api.model;

/** How much of a camera's cloud clip storage is used and how much it holds, in seconds of video. */
public class ClipStorageResult {
    public int failflag = -1;
    public String failmsg;
    public long usedStorageTime;
    public long maxStorageTime;

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public long getUsedStorageTime() {
        return usedStorageTime;
    }

    public long getMaxStorageTime() {
        return maxStorageTime;
    }
}
