/*
 * Describes one time section by its id, start and end, keeping the timestamps as longs and their
 * text forms separately, plus a key and a region. The timestamp fields accept both camelCase and
 * snake_case JSON keys through Gson annotations. The text forms are plain fields with no link to
 * the longs.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

public class SectionInfo {

    /**
     * Gson reads section_id as well as sectionId and writes sectionId. startTime and endTime below
     * follow the same pattern.
     */
    @SerializedName(alternate = {"section_id"}, value = "sectionId")
    public long sectionId;// 片段ID
    @SerializedName(alternate = {"start_time"}, value = "startTime")
    public long startTime;// 开始时间戳
    @SerializedName(alternate = {"end_time"}, value = "endTime")
    public long endTime;// 结束时间戳
    /**
     * Set independently of startTime. Nothing here formats the long into this string, so the two
     * may describe different moments.
     */
    public String startTimeStr;// 开始时间
    public String endTimeStr;// 结束时间
    public String c_key;// KEY
    public String region;// 地区

    public String getC_key() {
        return c_key;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getRegion() {
        return region;
    }

    public long getSectionId() {
        return sectionId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setC_key(String c_key) {
        this.c_key = c_key;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }


    /**
     * Prints the id, both timestamps and both text forms, with the strings in single quotes. c_key
     * and region are left out of the output.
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
