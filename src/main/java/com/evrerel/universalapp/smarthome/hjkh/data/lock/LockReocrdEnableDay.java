package com.evrerel.universalapp.smarthome.hjkh.data.lock;

/**
 * The number of lock open records.
 */
public class LockReocrdEnableDay {
    private int span;

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }
}
