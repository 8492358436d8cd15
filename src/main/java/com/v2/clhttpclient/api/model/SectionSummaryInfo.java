/*
 * Groups per-day data flags for one device and region as a list of SectionEveryDay entries with
 * plain accessors.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;

public class SectionSummaryInfo {

  public String deviceId;

  public String region;

  public List<SectionEveryDay> sectionEveryDay;

  public String getDeviceId() {
    return deviceId;
  }

  public String getRegion() {
    return region;
  }

  /**
   * The accessors say SectionEachDay while the field is sectionEveryDay. Both read and write the
   * same list instance.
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

  public void setSectionEachDay(List<SectionEveryDay> sectionEveryDay) {
    this.sectionEveryDay = sectionEveryDay;
  }
}
