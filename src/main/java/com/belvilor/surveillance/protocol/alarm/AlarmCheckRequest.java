/*
 * Request body for checking an alarm. The setters fill fields that toJson adds on top of the base
 * ErrorCodeResult JSON.
 */
package com.belvilor.surveillance.protocol.alarm;

import app.json.ErrorCodeResult;

import com.belvilor.surveillance.protocol.AcProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************
 * 功能描述：告警校对申请对象
 *
 *
 ***************************************************/
public class AlarmCheckRequest extends ErrorCodeResult {

	/**
	 * 相机id
	 */
	private String cameraId;

	/**
	 * 告警id
	 */
	private String alarmId;

	/**
	 * 告警组类型
	 */
	private int alarmGroupType;

	/**
	 * 告警时间
	 */
	private String alarmTime;

	/**
	 * 核对对错
	 */
	private boolean isRight;

	/**
	 * 请求参数排重
	 */
	private String clientNonce;

	/**
	 * 创建类AlarmCheckRequest的实例</p>
	 */
	public AlarmCheckRequest(String id) {
		super(id);
	}

	/**
	 * 功能描述：请求参数排重
	 *
	 * @return the clientNonce
	 */
	public String getClientNonce() {
		return clientNonce;
	}

	public void setAlarmGroupType(int alarmGroupType) {
		this.alarmGroupType = alarmGroupType;
	}

	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	public void setCameraId(String cameraId) {
		this.cameraId = cameraId;
	}

	public void setClientNonce(String clientNonce) {
		this.clientNonce = clientNonce;
	}

	public void setRight(boolean isRight) {
		this.isRight = isRight;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();

		try {
			// putOpt skips null values, so unset string fields are left out. The int
			// alarmGroupType is always sent, as 0 if it was never set.
			json.putOpt("cameraId", cameraId);
			json.putOpt("alarmGroupType", alarmGroupType);
			json.putOpt("alarmId", alarmId);
			json.putOpt("alarmTime", alarmTime);
			// isRight maps to AlarmInfo's constants: true sends 2, and false, which is also the
			// default, sends 1. The value 0 is never sent from here.
			json.putOpt("checkResult", isRight ? AlarmInfo.ALARM_CHECK_RESULT_TRUE : AlarmInfo.ALARM_CHECK_RESULT_ERROR);
			// cuType is always 3, the Android client type.
			json.put("cuType", AcProtocol.CU_TYPE_ANDROID);
			json.putOpt("clientNonce", getClientNonce());
		} catch (JSONException e) {
			// On a JSON error the keys added so far are kept and the partial object is still
			// returned.
			e.printStackTrace();
		}
		return json;
	}

}
