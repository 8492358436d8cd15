/*
 * Abstract base for one recorded time section: it stores the download server and channel id given
 * to the constructor, and leaves the start and end times, section id and key to subclasses.
 */
package com.v2.clsdk.model;

public abstract class SectionInfo {
	public static final long Channel_Qvga = 1;
	public static final long Channel_720p = 2;
	public long channelid = Channel_720p;

	public String downloadServer;

	public abstract long getStartTime();

	public abstract long getEndTime();

	public abstract String getSectionId();

	public SectionInfo(String downloadServer,long channelid) {
		this.downloadServer = downloadServer;
		this.channelid = channelid;
	}

	public abstract String getC_Key();

	public String getServer() {
		return downloadServer;
	}
}
