package com.v2.nhe.model;

/**
 * The SDK's newer package name for com.v2.clsdk.model.EventInfo.
 */
public abstract class EventInfo extends com.v2.clsdk.model.EventInfo {

    public EventInfo(String eventTypeFromServer, String downloadServer, long channelid) {
        super(eventTypeFromServer, downloadServer, channelid);
    }
}
