/*
 * Serializable holder for three strings, proxyurl, auth and cookie, each with a plain getter and
 * setter and no validation; all start as null.
 */
package com.evrerel.universalapp.index.model;

import java.io.Serializable;

public class FreeFlowCallbackModel implements Serializable {

	private static final long serialVersionUID = 5429414942982732491L;
	private String proxyurl;
	private String auth;
	private String cookie;
	public String getAuth() {
		return auth;
	}
	public String getCookie() {
		return cookie;
	}
	public String getProxyurl() {
		return proxyurl;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
	public void setProxyurl(String proxyurl) {
		this.proxyurl = proxyurl;
	}

}
