/*
 * Response wrapper that adds an EventSummaryInfo data payload, with a getter and setter, to what
 * ReqBaseResult holds.
 */
package com.bradevio.clhttpclient.api.model;

public class GetEventSummaryResult extends ReqBaseResult {
    public EventSummaryInfo data;

    public EventSummaryInfo getData() {
        return data;
    }

    public void setData(EventSummaryInfo data) {
        this.data = data;
    }
}
