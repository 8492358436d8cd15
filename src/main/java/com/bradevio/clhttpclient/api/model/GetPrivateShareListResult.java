/*
 * Holds a share-list response: a fail flag, a message and a list of ShareDeviceInfo entries.
 * toString prints the list through each entry's own toString, and a null list prints as null.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

public class GetPrivateShareListResult {

	/**
	 * Defaults to -1 until set, so an unpopulated result does not read as 0.
	 */
	public int                       failflag = -1;
	public String                    failmsg;
	public List<ShareDeviceInfo> sharelist;

	public int getFailflag() {
		return failflag;
	}

	public String getFailmsg() {
		return failmsg;
	}

	public List<ShareDeviceInfo> getSharelist() {
		return sharelist;
	}

	public void setFailflag(int failflag) {
		this.failflag = failflag;
	}

	public void setFailmsg(String failmsg) {
		this.failmsg = failmsg;
	}

	public void setSharelist(List<ShareDeviceInfo> sharelist) {
		this.sharelist = sharelist;
	}

	@Override
	public String toString() {
		return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, sharelist=%s]", failflag, failmsg,
				(sharelist == null ? null : sharelist.toString()));
	}

}
