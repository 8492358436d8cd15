/*
 * Pairs a count with an event type for one day. The type is kept as a String here, while
 * CameraEventInfo stores eventType as an int.
 */
package com.bradevio.clhttpclient.api.model;

public class EventDetailEachDay{
    public int count;
    public String eventType;

    public int getCount() {
        return count;
    }

    public String getEventType() {
        return eventType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
