/*
 * Pairs a long timestamp with an int hasFr flag for one day. getDate returns the timestamp field,
 * not a date object.
 */
package com.bradevio.clhttpclient.api.model;

public class FrEventDay {
    public long timestamp;
    public int hasFr;

    public long getDate() {
        return timestamp;
    }

    public int getHasFr() {
        return hasFr;
    }

    public void setDate() {
        this.timestamp = timestamp;
    }

    public void setHasFr() {
        this.hasFr = hasFr;
    }
}
