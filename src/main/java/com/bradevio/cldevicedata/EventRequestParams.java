package com.bradevio.cldevicedata;

import java.util.List;
<<<<<<< HEAD

/** What a timeline event query asks for: the camera, the time span, the page and the filters. */
public class EventRequestParams {
=======
import java.util.Map;

/**
 * What a query for a camera's timeline events asks for: the device, the time window, the page
 * (size and the last time already seen, -1 for the start) and the optional filters (share, event
 * types, flag, persons, their relation, extra values).
 */
public class EventRequestParams {

>>>>>>> cam-video
    private String deviceId;
    private CLXTimeSection timeSection;
    private int pageSize;
    private String shareId;
    private long lastTime;
    private List<String> eventType;
    private String gbFlag;
    private String personIds;
    private String personRelation;
<<<<<<< HEAD
    private String extra;

    public String getDeviceId() {
        return deviceId;
    }
=======
    private Map<String, String> extra;
>>>>>>> cam-video

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

<<<<<<< HEAD
    public CLXTimeSection getTimeSection() {
        return timeSection;
    }

=======
>>>>>>> cam-video
    public void setTimeSection(CLXTimeSection timeSection) {
        this.timeSection = timeSection;
    }

<<<<<<< HEAD
    public int getPageSize() {
        return pageSize;
    }

=======
>>>>>>> cam-video
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

<<<<<<< HEAD
    public String getShareId() {
        return shareId;
    }

=======
>>>>>>> cam-video
    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

<<<<<<< HEAD
    /** The time of the last event already had, -1 for the first page. */
    public long getLastTime() {
        return lastTime;
    }

=======
>>>>>>> cam-video
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

<<<<<<< HEAD
    public List<String> getEventType() {
        return eventType;
    }

=======
>>>>>>> cam-video
    public void setEventType(List<String> eventType) {
        this.eventType = eventType;
    }

<<<<<<< HEAD
    public String getGbFlag() {
        return gbFlag;
    }

=======
>>>>>>> cam-video
    public void setGbFlag(String gbFlag) {
        this.gbFlag = gbFlag;
    }

<<<<<<< HEAD
    public String getPersonIds() {
        return personIds;
    }

=======
>>>>>>> cam-video
    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

<<<<<<< HEAD
    public String getPersonRelation() {
        return personRelation;
    }

=======
>>>>>>> cam-video
    public void setPersonRelation(String personRelation) {
        this.personRelation = personRelation;
    }

<<<<<<< HEAD
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
=======
    public void setExtra(Map<String, String> extra) {
>>>>>>> cam-video
        this.extra = extra;
    }
}
