package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * One alarm notice of a camera or cat-eye for the interact list.
 */
public class CommonNoticeModel {
    public static final int TYPE_SD = 1;
    public static final int TYPE_HEMU = 2;
    public static final int TYPE_ZDK = 3;

    private String deviceId;
    private String deviceName;
    private int deviceType;
    private String eventId;
    private String eventType;
    private long eventTime;
    private long endTime;
    private String thumbnail;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
