package com.calrovia.android.ble.core.application.model.enums;

/**
 * One active segment of a sport session, as start and end UTC seconds.
 */
public class SportState {
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
