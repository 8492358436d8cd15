/*
 * Request body for marking an alarm as confirmed, holding the alarm's camera, id, time and group
 * type plus a client nonce.
 */
package com.belvilor.surveillance.protocol.alarm;

import app.json.ErrorCodeResult;

import com.belvilor.surveillance.protocol.AcProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************
 * 功能描述：告警设置已确认接口申请对象
 *
 *
 ***************************************************/
public class AlarmConfirmRequest extends ErrorCodeResult {

	/**相机id*/
	private String cameraId;
	/**告警id*/
	private String alarmId;
	/**告警所属组类型*/
	private int alarmGroupType;
	/**告警时间*/
	private String alarmTime;
	/**请求参数排重*/
	private String clientNonce;
	
	/**
	 * 创建类AlarmConfirmRequest的实例</p>
	 *
	 */
	public AlarmConfirmRequest(String id) {
		super(id);
	}

	/**
	 * 功能描述：请求参数排重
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

	
	
	
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		
		try{
			json.putOpt("cameraId", cameraId);
			json.putOpt("alarmId", alarmId);
			json.putOpt("alarmTime", alarmTime);
			// Unlike in AlarmCheckRequest, the group type is sent as text, e.g. 3 becomes "3". It
			// is therefore always present, as "0" when never set.
			json.putOpt("alarmGroupType", "" + alarmGroupType);
			// confirmType is fixed at "1", also sent as a string, and no setter changes it. Null
			// string fields above are omitted by putOpt.
			json.putOpt("confirmType", "1");
			json.put("cuType", AcProtocol.CU_TYPE_ANDROID);
			json.putOpt("clientNonce", getClientNonce());
		}catch(JSONException e){
			// A failing put only prints the stack trace, and the partly filled object is returned.
			e.printStackTrace();
		}
		
		
		
		
		return json;
	}
	
}
