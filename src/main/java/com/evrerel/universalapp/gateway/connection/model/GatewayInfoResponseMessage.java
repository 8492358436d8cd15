/*
 * Wraps a gateway-info reply by copying the base fields, then turning its ResultData into a
 * ResponseResultDataGatewayInfo holding SN, MAC and PonPwd.
 */
package com.evrerel.universalapp.gateway.connection.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * @ 类描述：wifi网关Get网关信息的返回数据结构
 */

public class GatewayInfoResponseMessage extends ResponseMessage {

	public GatewayInfoResponseMessage(ResponseMessage responseMessage) {
		super(responseMessage);
		ResponseResultDataGatewayInfo resultData = new ResponseResultDataGatewayInfo();
		if(responseMessage.getResultData() != null){
			try {
				// ResultData must be a JSONObject; if it is null, of another type or fails to
				// parse, the empty instance made above is kept, so the result data is not left
				// null.
				resultData = JSON.parseObject(((JSONObject) responseMessage.getResultData()).toJSONString(), ResponseResultDataGatewayInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.setResultData(resultData);
	}

	@Override
	@JSONField(name = "ResultData")
	public ResponseResultDataGatewayInfo getResultData() {
		return (ResponseResultDataGatewayInfo) super.getResultData();
	}
}
