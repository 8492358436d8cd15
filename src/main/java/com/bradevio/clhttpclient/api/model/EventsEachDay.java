/*
 * Holds one day of events: a date string and, in the field value, the list of EventDetailEachDay
 * entries that getEventDetailEachDay returns.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class EventsEachDay {
    public String date;
    public List<EventDetailEachDay> value;

    public String getDate() {
        return date;
    }

    public List<EventDetailEachDay> getEventDetailEachDay() {
        return value;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEventDetailEachDay(List<EventDetailEachDay> events) {
        this.value = events;
    }
}
