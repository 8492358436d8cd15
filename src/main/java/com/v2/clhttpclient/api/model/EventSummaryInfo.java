/*
 * Summarises one device's events for a query: an EventsEachDay entry for each date, plus the
 * device id, query time and region. The list is read and written through getEventsEachDay and
 * setEventsEachDay, whose names differ from the field eventEveryDay.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;

public class EventSummaryInfo {
	public List<EventsEachDay> eventEveryDay;
	public String deviceId;
	public String queryTime;
	public String region;

	public String getDeviceId() {
		return deviceId;
	}

	public List<EventsEachDay> getEventsEachDay() {
		return eventEveryDay;
	}

	public String getQueryTime() {
		return queryTime;
	}

	public String getRegion() {
		return region;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setEventsEachDay(List<EventsEachDay> eventEveryDay) {
		this.eventEveryDay = eventEveryDay;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
