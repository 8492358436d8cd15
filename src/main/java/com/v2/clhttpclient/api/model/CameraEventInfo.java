/*
 * Plain data holder for one event record: ids, a tag and name, person ids, start and end times in
 * two string forms, a numeric event type, status, c_key, device id and download server. Every
 * field is public and also reachable through a matching getter and setter, and toString prints all
 * thirteen fields.
 */
package com.v2.clhttpclient.api.model;

public class CameraEventInfo {
    public String eventId;
    public String tag;
    public String name;
    public String personIds;
    public String startTime;
    public String endTime;
    /**
     * The only numeric field, defaulting to 0 when never set; every String field defaults to null.
     */
    public int eventType;
    public String status;
    public String c_key;

    /**
     * Kept apart from startTime and endTime; nothing in this class converts between the two forms,
     * so each pair must be set on its own.
     */
    public String startTimeStr;
    public String endTimeStr;
    public String deviceId;
    public String downloadServer;

    public String getC_key() {
        return c_key;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDownloadServer() {
        return downloadServer;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getName() {
        return name;
    }

    public String getPersonIds() {
        return personIds;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public void setC_key(String c_key) {
        this.c_key = c_key;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and eventType is not; a null field appears as
        // 'null' inside the quotes.
        return "CameraEventInfo{" +
                "eventId='" + eventId + '\'' +
                ", tag='" + tag + '\'' +
                ", name='" + name + '\'' +
                ", personIds='" + personIds + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", eventType=" + eventType +
                ", status='" + status + '\'' +
                ", c_key='" + c_key + '\'' +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", downloadServer='" + downloadServer + '\'' +
                '}';
    }
}
