/*
 * Groups event data by day for one device: deviceId, region, a query time held as a string, and a
 * list of EventsEachDay entries.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class EventSummaryInfo {
    public String   deviceId;
    public String   region;
    public String   queryTime;
    /**
     * The accessor pair is named getEventsEachDay/setEventsEachDay, but the field is
     * eventEveryDay, so anything that binds by field name must use eventEveryDay.
     */
    public List<EventsEachDay> eventEveryDay;

    public String getDeviceId() {
        return deviceId;
    }
    public String getRegion() {
        return region;
    }
    public String getQueryTime() {
        return queryTime;
    }
    public List<EventsEachDay> getEventsEachDay() {
        return eventEveryDay;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public void setEventsEachDay(List<EventsEachDay> events) {
        this.eventEveryDay = events;
    }
}
