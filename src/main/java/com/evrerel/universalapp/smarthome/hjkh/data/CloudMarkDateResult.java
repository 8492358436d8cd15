package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The days (seconds) that hold alarm marks.
 */
public class CloudMarkDateResult extends InnerBaseResult {
    private long[] data;

    public long[] getData() {
        return data;
    }

    public void setData(long[] data) {
        this.data = data;
    }
}
