/*
 * Holds a gateway reply's header fields (sequence id, ID, command type, status, result code) and
 * an untyped ResultData. The copy constructor lets subclasses start from a generically parsed
 * reply and replace ResultData with a typed object.
 */
package com.evrerel.universalapp.gateway.connection.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @ 类描述：wifi网关操作的返回数据结构
 */

public class ResponseMessage implements Serializable {
	private String SequenceId;
	private int ID;
	private String CmdType;
	private String Status;
	private int Result;
	/** 标准格式为: { "FailReason": "..." } */
	private Object ResultData;

	public ResponseMessage() {
		super();
	}

	/**
	 * Copies field by field; ResultData is the same object reference as in the source, not a copy,
	 * until a subclass calls setResultData.
	 */
	public ResponseMessage(ResponseMessage responseMessage) {
		this.Result = responseMessage.Result;
		this.ID = responseMessage.ID;
		this.CmdType = responseMessage.CmdType;
		this.SequenceId = responseMessage.SequenceId;
		this.Status = responseMessage.Status;
		this.ResultData = responseMessage.ResultData;
	}

	@JSONField(name = "CmdType")
	public String getCmdType() {
		return CmdType;
	}

	@JSONField(name = "ID")
	public int getID() {
		return ID;
	}

	@JSONField(name = "Result")
	public int getResult() {
		return Result;
	}

	/**
	 * Typed as Object because its shape depends on the command; the subclasses expect a JSONObject
	 * here and convert it.
	 */
	@JSONField(name = "ResultData")
	public Object getResultData() {
		return ResultData;
	}

	@JSONField(name = "SequenceId")
	public String getSequenceId() {
		return SequenceId;
	}

	@JSONField(name = "Status")
	public String getStatus() {
		return Status;
	}

	public void setCmdType(String cmdType) {
		CmdType = cmdType;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setResult(int result) {
		Result = result;
	}

	public void setResultData(Object resultData) {
		ResultData = resultData;
	}

	public void setSequenceId(String sequenceId) {
		SequenceId = sequenceId;
	}

	public void setStatus(String status) {
		Status = status;
	}

}
