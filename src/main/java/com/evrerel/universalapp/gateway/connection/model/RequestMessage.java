/*
 * Builds request messages for a WiFi gateway: each instance gets a fresh short id, stored both as
 * the SequenceId string and as the numeric ID, and the three factories set the RPC method, command
 * type and USER/PASSWORD parameter for get-info, reboot and factory-reset commands. The JSONField
 * names on the getters fix the JSON keys fastjson writes.
 */
package com.evrerel.universalapp.gateway.connection.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.evrerel.universalapp.util.CommonUtil;

import java.io.Serializable;

/**
 * @ 类描述：wifi网关操作的请求数据结构
 */

public class RequestMessage implements Serializable {
	private String SequenceId;
	private Integer ID;
	private String CmdType;
	private String RPCMethod;
	private RequestParamUserAndPassword Parameter;

	public RequestMessage() {
		super();
		this.SequenceId = CommonUtil.generateShortId();
		// Integer.parseInt throws NumberFormatException unless the generated id is a decimal
		// string within int range; ID and SequenceId then hold the same value.
		this.ID = Integer.parseInt(this.SequenceId);
	}

	/**
	 * <b>构造请求获取WiFi网关信息的消息实例</b>
	 *
	 * @param username 用户名
	 * @param password 密码
	 */
	public static RequestMessage buildGetGatewayInfoInstance(String username, String password) {
		RequestMessage message = new RequestMessage();
		message.setRPCMethod("Get");
		message.setCmdType("GET_HG_BIND_INFO");
		message.setParameter(new RequestParamUserAndPassword(username, password));
		return message;
	}

	/**
	 * <b>构造设置WiFi网关重启状态的消息实例</b>
	 *
	 * @param username 用户名
	 * @param password 密码
	 */
	public static RequestMessage buildRebootGatewayInfoInstance(String username, String password) {
		RequestMessage message = new RequestMessage();
		// Reboot and factory reset both use "Set", differing only in CmdType.
		message.setRPCMethod("Set");
		message.setCmdType("SET_HG_REBOOT");
		message.setParameter(new RequestParamUserAndPassword(username, password));
		return message;
	}

	/**
	 * <b>构造设置WiFi网关恢复出厂设置状态的消息实例</b>
	 *
	 * @param username 用户名
	 * @param password 密码
	 */
	public static RequestMessage buildResetGatewayInstance(String username, String password) {
		RequestMessage message = new RequestMessage();
		message.setRPCMethod("Set");
		message.setCmdType("SET_HG_RECOVER");
		message.setParameter(new RequestParamUserAndPassword(username, password));
		return message;
	}

	@JSONField(name = "CmdType")
	public String getCmdType() {
		return CmdType;
	}

	@JSONField(name = "ID")
	public Integer getID() {
		return ID;
	}

	@JSONField(name = "Parameter")
	public RequestParamUserAndPassword getParameter() {
		return Parameter;
	}

	@JSONField(name = "RPCMethod")
	public String getRPCMethod() {
		return RPCMethod;
	}

	@JSONField(name = "SequenceId")
	public String getSequenceId() {
		return SequenceId;
	}

	public void setCmdType(String cmdType) {
		CmdType = cmdType;
	}

	/**
	 * Changes only the numeric ID; SequenceId keeps its old value unless setSequenceId is also
	 * called.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public void setParameter(RequestParamUserAndPassword parameter) {
		Parameter = parameter;
	}

	public void setRPCMethod(String rPCMethod) {
		RPCMethod = rPCMethod;
	}

	public void setSequenceId(String sequenceId) {
		SequenceId = sequenceId;
	}
}
