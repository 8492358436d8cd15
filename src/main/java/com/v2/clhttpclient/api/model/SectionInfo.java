/*
 * Describes one time slice: a numeric id with start and end times, the same times as strings, a
 * region and c_key. Gson reads the three numeric fields from either camelCase or underscore keys.
 * toString prints only the id and the times.
 */
package com.v2.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

public class SectionInfo {
    public String region;

    /** 时间片ID */
    @SerializedName(value = "sectionId", alternate = "section_id")
    public long sectionId;

    /** 时间片起始时间 */
    @SerializedName(value = "startTime", alternate = "start_time")
    public long startTime;

    /** 时间片结束时间 */
    @SerializedName(value = "endTime", alternate = "end_time")
    public long endTime;

    /** 时间片起始时间 字符串格式 */
    public String startTimeStr;

    /** 时间片结束时间 字符串格式 */
    public String endTimeStr;

    public String c_key;

    public String getRegion() {
        return region;
    }

    public long getSectionId() {
        return sectionId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getC_key() {
        return c_key;
    }

    public void setC_key(String c_key) {
        this.c_key = c_key;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    /**
     * Leaves out region and c_key, so slices from different regions with equal ids and times print
     * the same.
     */
    @Override
    public String toString() {
        return "SectionInfo{" +
                "sectionId=" + sectionId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                '}';
    }
}
