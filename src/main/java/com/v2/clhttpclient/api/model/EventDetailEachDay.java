/*
 * Pairs an event type name with how many events of that type were counted within one day's entry.
 */
package com.v2.clhttpclient.api.model;

public class EventDetailEachDay {
	public String eventType;
	public int count;

	public int getCount() {
		return count;
	}

	public String getEventType() {
		return eventType;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
}
