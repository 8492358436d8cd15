package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A camera's firmware version and the newest one.
 */
public class FirmWareResult extends YooCamBaseResult {
    private FirmWare data;

    public FirmWare getData() {
        return data;
    }

    public void setData(FirmWare data) {
        this.data = data;
    }
}
