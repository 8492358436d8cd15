/*
 * Holds the SN, MAC and PonPwd values read from a gateway-info reply's ResultData; the JSONField
 * names on the getters fix the JSON keys, which match the field names.
 */
package com.evrerel.universalapp.gateway.connection.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @ 类描述：wifi网关Get网关信息的返回数据结构
 */

public class ResponseResultDataGatewayInfo implements Serializable {
	private String SN;
	private String MAC;
	private String PonPwd;

	@JSONField(name = "MAC")
	public String getMAC() {
		return MAC;
	}

	@JSONField(name = "PonPwd")
	public String getPonPwd() {
		return PonPwd;
	}

	@JSONField(name = "SN")
	public String getSN() {
		return SN;
	}

	public void setMAC(String mAC) {
		MAC = mAC;
	}

	public void setPonPwd(String ponPwd) {
		PonPwd = ponPwd;
	}

	public void setSN(String sN) {
		SN = sN;
	}

}
