/*
 * Holds an ID-check reply: an int failflag, its failmsg text and a CheckIdInfo payload, each
 * behind a plain getter and setter with no checks.
 */
package com.v2.clhttpclient.api.model;

/**
 * 验证ID
 *
 */
public class GetCheckIdResultInfo {

	public int failflag;

	public String failmsg;

	public CheckIdInfo data;

	public CheckIdInfo getData() {
		return data;
	}

	public int getFailflag() {
		return failflag;
	}

	public String getFailmsg() {
		return failmsg;
	}

	public void setData(CheckIdInfo data) {
		this.data = data;
	}

	public void setFailflag(int failflag) {
		this.failflag = failflag;
	}

	public void setFailmsg(String failmsg) {
		this.failmsg = failmsg;
	}

	@Override
	public String toString() {
		// Concatenation prints a null field as null, and prints data through its own toString.
		return "GetCheckIdResultInfo{" +
				"failflag=" + failflag +
				", failmsg='" + failmsg + '\'' +
				", data=" + data +
				'}';
	}
}
