/*
 * Holds one page of a device's timeline as decoded from JSON by Gson: a status code with error and
 * description text, the requested time window and page size, a hasMore flag, a download server,
 * and lists of SectionInfo and EventInfo. Several fields carry SerializedName annotations with an
 * alternate snake_case or short name, so Gson fills them from either spelling on read and writes
 * the primary name on output. Every field is public and also has a plain getter and setter, and
 * toString renders all of them for logs.
 */
package com.v2.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTimelineDataListResult {
    /**
     * Has no annotation, so under Gson's default naming only the key code fills it, and it stays 0
     * when that key is absent.
     */
    public int code;
    @SerializedName(value = "deviceId", alternate = {"device_id"})
    public String deviceId;
    @SerializedName(value = "startTime", alternate = {"start_time"})
    public long startTime;
    @SerializedName(value = "endTime", alternate = {"end_time"})
    public long endTime;
    @SerializedName(value = "pageSize", alternate = {"page_size"})
    public long pageSize;
    @SerializedName(value = "hasMore", alternate = {"has_more"})
    public boolean hasMore;
    /**
     * Unlike its neighbours it has no alternate name, so only the key downloadServer fills it.
     */
    public String downloadServer;
    /**
     * Filled from sections or section_list; it stays null, not empty, when neither key is present,
     * so callers must check before iterating.
     */
    @SerializedName(value = "sections", alternate = {"section_list"})
    public List<SectionInfo> sections;
    @SerializedName(value = "events", alternate = {"event_list"})
    public List<EventInfo> events;
    /**
     * The memo alternate lets this one field take either naming of the description text.
     */
    @SerializedName(value = "description", alternate = {"memo"})
    public String description;
    /**
     * Takes its value from error or msg, whichever the reply uses.
     */
    @SerializedName(value = "error", alternate = {"msg"})
    public String error;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDownloadServer() {
        return downloadServer;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getError() {
        return error;
    }

    public List<EventInfo> getEvents() {
        return events;
    }

    public long getPageSize() {
        return pageSize;
    }

    public List<SectionInfo> getSections() {
        return sections;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the flag as decoded, which is false when the key was missing.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setEvents(List<EventInfo> events) {
        this.events = events;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public void setSections(List<SectionInfo> sections) {
        this.sections = sections;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // A null list prints as sections=null or events=null instead of throwing, and a non-null
        // list prints through its own toString.
        return "GetTimelineDataListResult{" +
                "code=" + code +
                ", error='" + error + '\'' +
                ", description='" + description + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", pageSize=" + pageSize +
                ", hasMore=" + hasMore +
                ", downloadServer='" + downloadServer + '\'' +
                ", sections=" + (sections == null ? null : sections.toString()) +
                ", events=" + (events != null ? events.toString() : null) +
                '}';
    }
}
