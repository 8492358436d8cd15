/*
 * Groups a device id and region with a per-day list that marks which dates have section data.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class SectionSummaryInfo {
    public String deviceId; //设备ID
    public String region;// 地区（区域）
    public List<SectionEveryDay> sectionEveryDay;   //片段日期汇总

    public String getDeviceId() {
        return deviceId;
    }

    public String getRegion() {
        return region;
    }

    /**
     * The accessor names use sectionEachDay while the field is sectionEveryDay. Both refer to the
     * same list, which is returned without copying.
     */
    public List<SectionEveryDay> getSectionEachDay() {
        return sectionEveryDay;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSectionEachDay(List<SectionEveryDay> sectionEachDay) {
        this.sectionEveryDay = sectionEachDay;
    }

}
