package com.v2.nhe.model;

import com.v2.clhttpclient.utils.GsonUtils;

/**
 * A cloud timeline event under the SDK's newer package name, made from this package's HTTP-client
 * event model. It is the com.v2.clsdk.model.TimelineEventInfo of the same event (the two models
 * carry the same JSON fields), whose answers it gives.
 */
public class TimelineEventInfo extends EventInfo {
    private final com.v2.clsdk.model.TimelineEventInfo event;

    public TimelineEventInfo(com.bradevio.clhttpclient.api.model.EventInfo eventInfo, String downloadServer) {
        super(String.valueOf(eventInfo.eventType), downloadServer, 2);
        event = new com.v2.clsdk.model.TimelineEventInfo(GsonUtils.gsonToModel(
                com.bradevio.clhttpclient.utils.GsonUtils.toJson(eventInfo),
                com.v2.clhttpclient.api.model.EventInfo.class), downloadServer);
    }

    public String getStatus() {
        return event.getStatus();
    }

    @Override
    public String getTag() {
        return event.getTag();
    }

    @Override
    public long getStartTime() {
        return event.getStartTime();
    }

    @Override
    public long getEndTime() {
        return event.getEndTime();
    }

    @Override
    public String getEventId() {
        return event.getEventId();
    }

    @Override
    public String getName() {
        return event.getName();
    }

    @Override
    public String getC_Key() {
        return event.getC_Key();
    }

    @Override
    public int getThumbnailCount() {
        return event.getThumbnailCount();
    }

    @Override
    public String getPersonIds() {
        return event.getPersonIds();
    }

    public String getThumbnailPath(String deviceId, String shareId) {
        return event.getThumbnailPath(deviceId, shareId);
    }

    public String getThumbnailNewPath(String deviceId, String shareId) {
        return event.getThumbnailNewPath(deviceId, shareId);
    }

    public int getTimelineEventInfoEventType() {
        return event.getTimelineEventInfoEventType();
    }
}
