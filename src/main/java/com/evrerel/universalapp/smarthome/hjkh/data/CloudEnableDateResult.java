package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The days that hold cloud video.
 */
public class CloudEnableDateResult extends InnerBaseResult {
    private int[] data;

    public int[] getData() {
        return data;
    }

    public void setData(int[] data) {
        this.data = data;
    }
}
