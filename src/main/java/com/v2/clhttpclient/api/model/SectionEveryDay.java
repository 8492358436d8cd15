/*
 * Marks one date and whether data exists on it, through two public fields with plain accessors.
 */
package com.v2.clhttpclient.api.model;

public class SectionEveryDay {

  public String date;
  //是否有数据,false:没有,true:有
  public boolean hasData;

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public boolean isHasData() {
    return hasData;
  }

  public void setHasData(boolean hasData) {
    this.hasData = hasData;
  }
}
