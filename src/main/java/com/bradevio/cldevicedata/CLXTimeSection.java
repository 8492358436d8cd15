package com.bradevio.cldevicedata;

/**
 * A time window, in milliseconds, over which the camera cloud is asked for timeline data.
 */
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
