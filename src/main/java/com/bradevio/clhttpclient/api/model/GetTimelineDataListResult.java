/*
 * Holds one page of a timeline query: a result code, error text and description, the device id,
 * the queried start and end times, a page size, a hasMore flag, a download server, and lists of
 * sections and events. Gson's SerializedName with alternate names lets this one class read
 * responses that use either the camelCase keys or other names such as device_id, start_time or
 * section_list. Serialization writes only the primary name. toString prints every field on one
 * line.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTimelineDataListResult {
    /**
     * code has no annotation and no initializer, so it is read only from the key "code" and stays
     * 0 when that key is absent.
     */
    public int                  code;
    /**
     * For example, a response carrying "msg":"timeout" fills error, and serializing this object
     * then writes the value back under "error".
     */
    @SerializedName(value = "error", alternate = "msg")
    public String               error;
    @SerializedName(value = "description", alternate = "memo")
    public String               description;
    @SerializedName(value = "deviceId", alternate = "device_id")
    public String               deviceId;
    @SerializedName(value = "startTime", alternate = "start_time")
    public long                 startTime;
    @SerializedName(value = "endTime", alternate = "end_time")
    public long                 endTime;
    @SerializedName(value = "pageSize", alternate = "page_size")
    public long                 pageSize;
    /**
     * hasMore reads false when neither hasMore nor has_more is present.
     */
    @SerializedName(value = "hasMore", alternate = "has_more")
    public boolean              hasMore;
    /**
     * downloadServer has no SerializedName, so only the exact key downloadServer fills it.
     */
    public String               downloadServer;
    @SerializedName(value = "sections", alternate = "section_list")
    public List<SectionInfo>    sections;
    @SerializedName(value = "events", alternate = "event_list")
    public List<EventInfo>      events;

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
        // String fields are wrapped in single quotes, so a null string shows as 'null'. A null
        // list prints as null without quotes; otherwise each list's own toString is used.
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
                ", events=" + (events == null ? null : events.toString()) +
                '}';
    }
}
