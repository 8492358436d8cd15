package com.evrerel.universalapp.smarthome.model;

/**
 * Posted when opening a device's page has finished; the result tells the waiting screen how.
 */
public class FinishProgressEvent {
    private final int result;

    public FinishProgressEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
