/*
 * Pairs a date string with a flag for whether that date has data, with pass-through accessors.
 */
package com.bradevio.clhttpclient.api.model;

public class SectionEveryDay {
    public String date;
    public boolean hasData;

    public String getDate() {
        return date;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }
}
