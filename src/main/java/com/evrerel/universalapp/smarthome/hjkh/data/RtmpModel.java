/*
 * Holds an RTMP address string and an integer timeout with plain accessors; toString renders both
 * as RtmpModel{rtmp='…', timeout=…}.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class RtmpModel {
    private String rtmp;
    private int timeout;

    public String getRtmp() {
        return rtmp;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "RtmpModel{" +
                "rtmp='" + rtmp + '\'' +
                ", timeout=" + timeout +
                '}';
    }
}
