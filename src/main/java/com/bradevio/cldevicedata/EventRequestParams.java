package com.bradevio.cldevicedata;

import java.util.List;
import java.util.Map;

/**
 * What a query for a camera's timeline events asks for: the device, the time window, the page
 * (size and the last time already seen, -1 for the start) and the optional filters (share, event
 * types, flag, persons, their relation, extra values).
 */
public class EventRequestParams {

    private String deviceId;
    private CLXTimeSection timeSection;
    private int pageSize;
    private String shareId;
    private long lastTime;
    private List<String> eventType;
    private String gbFlag;
    private String personIds;
    private String personRelation;
    private Map<String, String> extra;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTimeSection(CLXTimeSection timeSection) {
        this.timeSection = timeSection;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setEventType(List<String> eventType) {
        this.eventType = eventType;
    }

    public void setGbFlag(String gbFlag) {
        this.gbFlag = gbFlag;
    }

    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

    public void setPersonRelation(String personRelation) {
        this.personRelation = personRelation;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
