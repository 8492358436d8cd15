/*
 * Holds the FailReason text read from a failed gateway reply's ResultData, under the JSON key
 * FailReason.
 */
package com.evrerel.universalapp.gateway.connection.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @ 类描述：wifi网关操作的请求错误后的返回数据结构
 */

public class ResponseResultDataFailReason implements Serializable {
	private String FailReason;

	@JSONField(name = "FailReason")
	public String getFailReason() {
		return FailReason;
	}

	public void setFailReason(String failReason) {
		FailReason = failReason;
	}
}
