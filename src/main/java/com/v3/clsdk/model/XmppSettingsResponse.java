/*
 * Parses a JSON settings reply from a device. The constructor keeps the raw text, takes its
 * msgContent object and passes it to parseResponse. parseResponse records the response and request
 * codes and then, chosen by request and subrequest code, fills either a Wi-Fi list or a message
 * string. Any parsing exception is logged and leaves the defaults in place, so getMessage and
 * getWifiList can return null.
 */
package com.v3.clsdk.model;

import android.text.TextUtils;
import android.util.Base64;

import com.v2.clsdk.common.CLLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XmppSettingsResponse extends XmppResponse {
	private final static  String TAG="XMPPSETTINGSRESPONSE";
	private List<CLXDeviceWifiInfo> wifiList;
	private String message;
	/**
	 * Kept when the reply has no response key or cannot be parsed; parseResponse passes the same
	 * value to optInt as its default.
	 */
	private int response = -1879048193;
	private int responseRequest = -1;
	private int responseSubrequest = -1;
	
	private String rawMessage;
	
	public XmppSettingsResponse(String from, String message) {
		super(from, message);
		// Stored before parsing, so toString still returns the raw text when the JSON below is
		// malformed.
		rawMessage= message;
		
		try {
			JSONObject tempJsonObject = new JSONObject(message);
			JSONObject jObject = tempJsonObject.optJSONObject("msgContent");
			this.parseResponse(jObject);
		}catch (Exception e) {
			CLLog.info(TAG,e,"XmppSettingsResponse error");
		}
	}
	
	private void parseWifiList(JSONArray infos){
		if(infos == null ){
			return ;
		}
		
		// Created only when the array is present, so getWifiList stays null for every other reply.
		// Entries that are not objects are skipped, and missing keys become "" or 0 through
		// org.json's opt methods.
		wifiList = new ArrayList<CLXDeviceWifiInfo>();
		for (int i = 0; i < infos.length(); i++) {
			JSONObject tempObject = infos.optJSONObject(i);
			if(tempObject == null ) continue;
			String bssid = tempObject.optString("bssid");
			String ssid = tempObject.optString("ssid");
			int signal = tempObject.optInt("signal");
			String encryption = tempObject.optString("encryption");
			int bConnected = tempObject.optInt("bConnected");
			CLXDeviceWifiInfo info = new CLXDeviceWifiInfo(bssid, ssid, signal, encryption,bConnected);
			wifiList.add(info);
		}
	}

	private void parseResponse(JSONObject result) {
		if(result==null){
			return;
		}
		
		response = result.optInt("response", -1879048193);
		responseRequest = result.optInt("responseRequest", -1);
		responseSubrequest = result.optInt("responseSubRequest", -1);
		CLLog.d(TAG,String.format("%s, %s",response,responseRequest));
		
		// The 1792/16 test must come before the plain 1792 branch; otherwise a Wi-Fi list reply
		// would be read as a message string. A request code that matches no branch leaves both
		// message and wifiList null.
		if(responseRequest == 1792 &&
			responseSubrequest == 16){
			JSONArray strInfo = result.optJSONArray("responseParams");
			parseWifiList(strInfo);
		}else if(responseRequest == 1793 &&
				responseSubrequest == 152){
			message = result.optString("responseParams");
		}else if(responseRequest == 8193){
			// responseParams carries a Base64-encoded value
			JSONObject strInfo = result.optJSONObject("responseParams");
			parseMessageValue(strInfo);
		}else if(responseRequest == 1792){
			message = result.optString("responseParams");
		}
	}
	
	private void parseMessageValue(JSONObject result) {
		if(result==null){
			return;
		}
		String resultParams = result.optString("value");
		if(TextUtils.isEmpty(resultParams)){
			return;
		}

		try{
			// A malformed Base64 value makes decode throw IllegalArgumentException. That exception
			// is not caught here, so it reaches the constructor's catch and message stays null.
			message = new String(Base64.decode(resultParams, Base64.NO_WRAP), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			CLLog.info(TAG,e,"ResponseParams parseFromJsonn() error");
		}
	}
	
	public String getMessage(){
		return message;
	}

	@Override
	public int getResponse() {
		return response;
	}

	@Override
	public int getResponseRequest() {
		return responseRequest;
	}
	
	@Override
	public int getResponseSubrequest(){
		return responseSubrequest;
	}

	public List<CLXDeviceWifiInfo> getWifiList() {
		return wifiList;
	}
	
	@Override
	public String toString(){
		if(TextUtils.isEmpty(rawMessage)) {
			return "";
		}else {
			return rawMessage;
		}
	}

}
