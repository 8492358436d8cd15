/*
 * Response wrapper that adds a SectionSummaryInfo data payload, through a getter and setter, to
 * ReqBaseResult.
 */
package com.bradevio.clhttpclient.api.model;

public class GetSectionSummaryResult extends ReqBaseResult {

    public SectionSummaryInfo data;

    public SectionSummaryInfo getData() {
        return data;
    }

    public void setData(SectionSummaryInfo data) {
        this.data = data;
    }
}
