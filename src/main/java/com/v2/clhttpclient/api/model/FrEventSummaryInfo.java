/*
 * Groups FrEventDay entries for one query with a long query time and a region string.
 * setFrEveryDay stores the caller's list itself, so later changes to that list show through
 * getFrEveryDay.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;

public class FrEventSummaryInfo {
	public List<FrEventDay> frEveryDay;
	public long queryTime;
	public String region;

	public List<FrEventDay> getFrEveryDay() {
		return frEveryDay;
	}

	public long getQueryTime() {
		return queryTime;
	}

	public String getRegion() {
		return region;
	}

	public void setFrEveryDay(List<FrEventDay> frEveryDay) {
		this.frEveryDay = frEveryDay;
	}

	public void setQueryTime(long queryTime) {
		this.queryTime = queryTime;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
