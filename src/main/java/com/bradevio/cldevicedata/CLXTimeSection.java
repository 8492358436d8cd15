package com.bradevio.cldevicedata;

/** A span of a camera's timeline, from startTime to endTime (milliseconds). */
public class CLXTimeSection {
    private final long startTime;
    private final long endTime;

    public CLXTimeSection(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
