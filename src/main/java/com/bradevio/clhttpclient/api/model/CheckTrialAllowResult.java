/*
 * Response model for Purchase.checkTrialAllow, the bound on that method's result type. It holds a
 * string failure flag and message and a ResultData payload. The payload carries a per-device
 * TrialItem list and a Gson JsonObject named trailService. A TrialItem carries its own
 * trailService alongside a string trialAllow.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonObject;

import java.util.List;

public class CheckTrialAllowResult {

	/**
	 * A String here, unlike the int failflag of the other result models.
	 */
	public String failflag;
	public String failmsg;
	public ResultData data;

	public ResultData getData() {
		return data;
	}

	public void setData(ResultData data) {
		this.data = data;
	}

	public String getFailflag() {
		return failflag;
	}

	public String getFailmsg() {
		return failmsg;
	}

	public void setFailflag(String failflag) {
		this.failflag = failflag;
	}

	public void setFailmsg(String failmsg) {
		this.failmsg = failmsg;
	}

	/**
	 * An inner (non-static) class, so building one directly in code needs an enclosing
	 * CheckTrialAllowResult instance; the same applies to TrialItem.
	 */
	public class ResultData {
		public List<TrialItem> deviceList;
		/**
		 * Kept as an untyped Gson JsonObject, so its keys are read by the caller rather than
		 * mapped to fields.
		 */
		public JsonObject trailService;

		public List<TrialItem> getDeviceList() {
			return deviceList;
		}

		public JsonObject getTrailService() {
			return trailService;
		}

		public void setDeviceList(List<TrialItem> deviceList) {
			this.deviceList = deviceList;
		}

		public void setTrailService(JsonObject trailService) {
			this.trailService = trailService;
		}
	}

	public class TrialItem {
		public String deviceId;
		public JsonObject trailService;
		/**
		 * A String rather than a boolean; callers compare its text.
		 */
		public String trialAllow;

		public String getDeviceId() {
			return deviceId;
		}

		public JsonObject getTrailService() {
			return trailService;
		}

		public String getTrialAllow() {
			return trialAllow;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public void setTrailService(JsonObject trailService) {
			this.trailService = trailService;
		}

		public void setTrialAllow(String trialAllow) {
			this.trialAllow = trialAllow;
		}
	}
}
