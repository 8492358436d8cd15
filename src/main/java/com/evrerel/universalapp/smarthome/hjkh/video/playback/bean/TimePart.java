/*
 * Describes one playback segment whose start and end are given as epoch seconds, from a long or a
 * numeric string. Each timestamp setter also stores that moment's offset in seconds from local
 * midnight on its own day. The event type can be set from a numeric id, a constant name or an
 * EventType value. compareTo orders segments by event priority and ignores time.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.playback.bean;

import java.util.Calendar;
import java.util.Date;

public class TimePart implements Comparable<TimePart> {
    private int startTime;
    private int endTime;
    private long startTimeStamp;
    private long endTimeStamp;
    private EventType eventType = null;

    private String fileName;
    private String serverUrl;

    /**
     * Takes epoch seconds and returns epoch seconds for midnight of that day in the default time
     * zone, by zeroing the Calendar's time fields. For example, in UTC, 90000 becomes 86400.
     */
    private long getCurrentStartTimeStamp(long timeStamp) {
        Date date = new Date(timeStamp * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    @Override
    public int compareTo(TimePart another) {
        // Ascending by priority, so a VOICE segment (2) sorts before an ALARM segment (3).
        return Integer.compare(this.eventType.getPriority(), another.eventType.getPriority());
    }

    public int getEndTime() {
        return endTime;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getStartTime() {
        return startTime;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
        // This is the end's offset within its own day. In UTC, an end of 90000 gives 3600.
        int endDuration = (int) (endTimeStamp - getCurrentStartTimeStamp(endTimeStamp));
        // an end exactly at midnight is treated as the last second of the day
        if (endDuration == 0) {
            // 86399 is 24*3600-1, which keeps the end after any start on the same day.
            this.endTime = 86399;
        } else {
            this.endTime = endDuration;
        }
    }

    public void setEndTimeStamp(String endTimeStamp) {
        // Long.parseLong throws NumberFormatException on null or non-numeric text, so no field is
        // changed.
        setEndTimeStamp(Long.parseLong(endTimeStamp));
    }

    public void setEventType(int dpid) {
        EventType eventType = null;
        // An unknown id returns early and keeps the previous type, and no id maps to VIDEO. The
        // literals 01 and 02 equal 1 and 2.
        switch (dpid) {
            case 01:
                eventType = EventType.ALARM;
                break;
            case 02:
                eventType = EventType.VOICE;
                break;
            case 57:
                eventType = EventType.CRY;
                break;
            default:
                return;
        }
        this.eventType = eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setEventType(String eventType) {
        EventType event = null;
        if ("CRY".equals(eventType)) {
            event = EventType.CRY;
        } else if ("ALARM".equals(eventType)) {
            event = EventType.ALARM;
        } else if ("VOICE".equals(eventType)) {
            event = EventType.VOICE;
        }
        // Unlike the int overload, a null, unknown or differently cased name, including "VIDEO",
        // sets the type to null.
        this.eventType = event;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
        // The offset has a range of 0 to 86399. A start exactly at midnight stays 0, unlike the
        // end setter's 86399 rule.
        this.startTime = (int) (this.startTimeStamp - getCurrentStartTimeStamp(startTimeStamp));
    }

    public void setStartTimeStamp(String startTimeStamp) {
        setStartTimeStamp(Long.parseLong(startTimeStamp));
    }

    @Override
    public String toString() {
        return "TimePart{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", startTimeStamp=" + startTimeStamp +
                ", endTimeStamp=" + endTimeStamp +
                ", eventType=" + eventType +
                ", fileName='" + fileName + '\'' +
                ", serverUrl='" + serverUrl + '\'' +
                '}';
    }
}
