package com.bradevio.cldevicedata;

import java.util.List;

/** What a timeline event query asks for: the camera, the time span, the page and the filters. */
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
    private String extra;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public CLXTimeSection getTimeSection() {
        return timeSection;
    }

    public void setTimeSection(CLXTimeSection timeSection) {
        this.timeSection = timeSection;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    /** The time of the last event already had, -1 for the first page. */
    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public List<String> getEventType() {
        return eventType;
    }

    public void setEventType(List<String> eventType) {
        this.eventType = eventType;
    }

    public String getGbFlag() {
        return gbFlag;
    }

    public void setGbFlag(String gbFlag) {
        this.gbFlag = gbFlag;
    }

    public String getPersonIds() {
        return personIds;
    }

    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

    public String getPersonRelation() {
        return personRelation;
    }

    public void setPersonRelation(String personRelation) {
        this.personRelation = personRelation;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
