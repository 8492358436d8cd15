/*
 * Carries a failure flag and its message. toString formats both under the China locale, so
 * failflag 3 with message x prints [failflag=3, failmsg=x].
 */
package com.v2.clhttpclient.api.model;

import java.util.Locale;

public class EsdRequestResult {
	public int failflag;
	public String failmsg;

	public int getFailflag() {
		return failflag;
	}

	public String getFailmsg() {
		return failmsg;
	}

	public void setFailflag(int failflag) {
		this.failflag = failflag;
	}

	public void setFailmsg(String failmsg) {
		this.failmsg = failmsg;
	}

	@Override
	public String toString() {
		return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s]",
				failflag, failmsg);
	}
}
