/*
 * Holds one camera event record: identifiers, tag and name, person ids, start and end times, a
 * numeric event type, status, c_key, device id and download server. Every value is a public field
 * with a plain getter and setter, and the class does no parsing or validation. toString prints all
 * thirteen fields for logging.
 */
package com.bradevio.clhttpclient.api.model;

public class CameraEventInfo {
    public String eventId;
    public String tag;
    public String name;
    public String personIds;
    /**
     * Kept as raw text; nothing in the class converts or checks it.
     */
    public String startTime;
    public String endTime;
    /**
     * An int, so an unset type reads as 0.
     */
    public int eventType;
    public String status;
    public String c_key;
    /**
     * Held apart from startTime; setting one never updates the other, and the same holds for
     * endTime and endTimeStr.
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

    /**
     * String fields are wrapped in single quotes and eventType is printed bare, so a null name
     * shows as name='null' and an unset type as eventType=0.
     */
    @Override
    public String toString() {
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
