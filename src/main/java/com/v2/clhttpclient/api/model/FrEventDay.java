/*
 * Marks one day by a long timestamp with an int hasFr value; getDate returns the timestamp.
 */
package com.v2.clhttpclient.api.model;

public class FrEventDay {
	public long timestamp;
	public int hasFr;

	public long getDate() {
		return timestamp;
	}

	public int getHasFr() {
		return hasFr;
	}

	public void setDate() {
		this.timestamp = timestamp;
	}

	public void setHasFr() {
		this.hasFr = hasFr;
	}
}
