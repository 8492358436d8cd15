/*
 * Holds a per-day list of FrEventDay entries with a region and a query time. Unlike
 * EventSummaryInfo, the query time here is a long rather than a string.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class FrEventSummaryInfo {
    public String region;
    public long queryTime;
    public List<FrEventDay> frEveryDay;

    public List<FrEventDay> getFrEveryDay() {
        return frEveryDay;
    }

    public long getQueryTime() {
        return queryTime;
    }

    public String getRegion() {
        return region;
    }

    public void setFrEveryDay(List<FrEventDay> events) {
        this.frEveryDay = events;
    }

    public void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }

    public void setRegion(String region) {
        this.region = region;
    }

}
