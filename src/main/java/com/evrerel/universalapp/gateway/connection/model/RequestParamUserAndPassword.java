/*
 * Holds the user name and password sent as the Parameter of each request the RequestMessage
 * factories build, serialized under the keys USER and PASSWORD.
 */
package com.evrerel.universalapp.gateway.connection.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @ 类描述：wifi网关GET网关信息的请求数据的参数结构，与网关重启或设置恢复出厂设置状态共用
 */

public class RequestParamUserAndPassword implements Serializable {
	private String USER;
	private String PASSWORD;

	/**
	 * Stores both values as given, with no null or empty check.
	 */
	public RequestParamUserAndPassword(String username, String password) {
		this.USER = username;
		this.PASSWORD = password;
	}

	@JSONField(name = "PASSWORD")
	public String getPASSWORD() {
		return PASSWORD;
	}

	@JSONField(name = "USER")
	public String getUSER() {
		return USER;
	}

	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}

	public void setUSER(String uSER) {
		USER = uSER;
	}

}
