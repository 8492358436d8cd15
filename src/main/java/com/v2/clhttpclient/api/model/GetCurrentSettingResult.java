/*
 * Holds a current-setting reply: an int failflag, its failmsg text and a content string, each
 * behind a plain getter and setter with no checks.
 */
package com.v2.clhttpclient.api.model;

public class GetCurrentSettingResult {

	public int failflag;

	public String failmsg;

	public String content;

	public String getContent() {
		return content;
	}

	public int getFailflag() {
		return failflag;
	}

	public String getFailmsg() {
		return failmsg;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFailflag(int failflag) {
		this.failflag = failflag;
	}

	public void setFailmsg(String failmsg) {
		this.failmsg = failmsg;
	}

	@Override
	public String toString() {
		// Both strings are wrapped in quotes, so a null shows as 'null' and an empty one as ''.
		return "GetCurrentSettingResult{" +
				"failflag=" + failflag +
				", failmsg='" + failmsg + '\'' +
				", content='" + content + '\'' +
				'}';
	}
}
