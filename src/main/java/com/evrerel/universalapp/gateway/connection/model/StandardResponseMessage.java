/*
 * Wraps a gateway reply by copying the base fields and turning ResultData into a
 * ResponseResultDataFailReason, for replies whose data holds only a failure reason.
 */
package com.evrerel.universalapp.gateway.connection.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * @ 类描述：wifi网关操作的返回数据结构
 */

public class StandardResponseMessage extends ResponseMessage {
	public StandardResponseMessage(ResponseMessage responseMessage) {
		super(responseMessage);
		ResponseResultDataFailReason resultData = new ResponseResultDataFailReason();
		if(responseMessage.getResultData() != null){
			try {
				// A null, non-JSONObject or unparsable ResultData leaves the empty instance, so
				// the cast in getResultData still works.
				resultData = JSON.parseObject(((JSONObject) responseMessage.getResultData()).toJSONString(), ResponseResultDataFailReason.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.setResultData(resultData);
	}

	@Override
	@JSONField(name = "ResultData")
	public ResponseResultDataFailReason getResultData() {
		return (ResponseResultDataFailReason) super.getResultData();
	}
}
