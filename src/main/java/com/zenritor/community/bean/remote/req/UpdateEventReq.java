/*
 * Request body for creating or updating one event, sent to ApiUrls.robotEventAddUpdateUrl. The
 * caller fills the event's id, title, content, type, date, time, period and status through the
 * setters, and getPath tells the shared BaseReq machinery which endpoint receives it. Both adding
 * and updating use this one class and this one path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class UpdateEventReq extends BaseReq {
    private String eventContent;
    private String eventDate;
    private String eventId;
    private String eventPeriod;
    private String eventTime;
    private String eventTitle;
    private String eventType;
    /**
     * A primitive int, so a request whose status was never set still carries 0 rather than an
     * absent value.
     */
    private int status;

    public String getEventContent() {
        return eventContent;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventPeriod() {
        return eventPeriod;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * The same URL serves both add and update, so the fields are all the server gets to tell the
     * two cases apart.
     */
    @Override
    public String getPath() {
        return ApiUrls.robotEventAddUpdateUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventPeriod(String eventPeriod) {
        this.eventPeriod = eventPeriod;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
