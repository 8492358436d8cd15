package com.v2.clsdk.model;

/** One telemetry event of the camera SDK: its start time, end time and result text. */
public class CLGPMessage {
    public long startTime = System.currentTimeMillis();
    public long endTime;
    public String msg;

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
