package com.v2.nhe.model;

/**
 * The SDK's newer package name for com.v2.clsdk.model.TimelineEventInfo.
 */
public class TimelineEventInfo extends com.v2.clsdk.model.TimelineEventInfo {

    public TimelineEventInfo(com.v2.clhttpclient.api.model.EventInfo eventInfo, String downloadServer) {
        super(eventInfo, downloadServer);
    }
}
