/*
 * Base result for update checks: a failure flag, its message and an attributes string.
 * EsdCheckCompatibilityRet extends it with version and camera data.
 */
package com.v2.clhttpclient.api.model;

public class EsdUpdateResult {
	public String attributes;
	public int failflag;
	public String failmsg;

	public String getAttributes() {
		return attributes;
	}

	public int getFailflag() {
		return failflag;
	}

	public String getFailmsg() {
		return failmsg;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	public void setFailflag(int failflag) {
		this.failflag = failflag;
	}

	public void setFailmsg(String failmsg) {
		this.failmsg = failmsg;
	}
}
