/*
 * Holds a link string and a boolean result flag. When the response leaves them out, result reads
 * false and link reads null; the flag's getter uses the isX naming form.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class HomeBroadbandRsp implements Serializable {

	private static final long serialVersionUID = 1L;
	private String link;
	private boolean result;
	public String getLink() {
		return link;
	}
	public boolean isResult() {
		return result;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	
}
