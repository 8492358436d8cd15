/*
 * A Serializable holder for a token result, together with the TCP address and port that go with
 * it. result and tcpPort start at -1 and id starts at 0, so an instance that has not been filled
 * does not report the success code 0. The fields are public and also have plain accessors.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class AskillTokenEntity implements Serializable {
 
	/**
	 * Boxed Long starting at 0, so getId returns null only after setId(null).
	 */
	public Long id= 0l;
	public int result =-1;
	public String token;
	public String tcpAddr;
	public int tcpPort =-1;
	public Long getId() {
		return id;
	}
	/**
	 *  13：当前账号未绑定此智能对象
	 *  1： 其他错误
	 *  0：成功
	 * @return
	 */
	public int getResult() {
		return result;
	}
	public String getTcpAddr() {
		return tcpAddr;
	}
	public int getTcpPort() {
		return tcpPort;
	}
	public String getToken() {
		return token;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setTcpAddr(String tcpAddr) {
		this.tcpAddr = tcpAddr;
	}
	public void setTcpPort(int tcpPort) {
		this.tcpPort = tcpPort;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	
	
	
}
