/*
 * One date's events: a date string and a list of per-type counts. The list is held in the field
 * value and reached through the EventDetailEachDay accessors.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;

public class EventsEachDay {
	public String date;
	public List<EventDetailEachDay> value;

	public String getDate() {
		return date;
	}

	public List<EventDetailEachDay> getEventDetailEachDay() {
		return value;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEventDetailEachDay(List<EventDetailEachDay> value) {
		this.value = value;
	}

}
