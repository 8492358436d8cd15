/*
 * Describes one cloud event, with its id, type, start and end times, channel, thumbnail, download
 * server and face data, and extends CloudRequestResult. The Gson SerializedName annotations let
 * the same fields be read from camelCase or snake_case keys, so one class fits responses in either
 * naming. Face ids are not stored as a list: getFaceIds parses them from the personIds JSON text
 * each time it is called.
 */
package com.v2.clhttpclient.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.v2.clhttpclient.utils.GsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventInfo extends CloudRequestResult {
	public String c_key;
	public String channelId;
	public String downloadServer;
	/**
	 * Gson fills this from "endTime" or from "end_time". endTimeStr has no annotation, so only its
	 * own key maps to it.
	 */
	@SerializedName(value = "endTime", alternate = "end_time")
	public long endTime;
	public String endTimeStr;
	@SerializedName(value = "eventId", alternate = "event_id")
	public String eventId;
	/**
	 * Three keys map here, including the bare "type", and each must carry a number because the
	 * field is an int.
	 */
	@SerializedName(value = "eventType", alternate = {"event_type", "type"})
	public int eventType;
	public String ext;
	public String name;
	/**
	 * Holds JSON text, not a list; getFaceIds reads the "faceList" array out of it.
	 */
	@SerializedName(alternate = "person_ids", value = "personIds")
	public String personIds;
	@SerializedName(alternate = "start_time", value = "startTime")
	public long startTime;
	public String startTimeStr;
	public String status;
	public String tag;
	public String thumbnail;

	public String getC_key() {
		return c_key;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getDownloadServer() {
		return downloadServer;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getEndTimeStr() {
		return endTimeStr;
	}

	public String getEventId() {
		return eventId;
	}

	public int getEventType() {
		return eventType;
	}

	public String getExt() {
		return ext;
	}

	/**
	 * Returns null when personIds is null or empty, when it is not valid JSON, or when it has no
	 * "faceList" array. For example, {"faceList":[...]} gives a list and {} gives null. Each call
	 * parses again and builds a new list.
	 */
	public List<FaceId> getFaceIds() {
		if (TextUtils.isEmpty(personIds)) {
			return null;
		}
		try {
			JSONObject jObj = new JSONObject(personIds);
			JSONArray jArr = jObj.optJSONArray("faceList");
			if (jArr != null) {
				// The array goes back to text because GsonUtils.gsonToList takes a string along
				// with the array class it maps into.
				return GsonUtils.gsonToList(jArr.toString(), FaceId[].class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public String getPersonIds() {
		return personIds;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getStartTimeStr() {
		return startTimeStr;
	}

	public String getStatus() {
		return status;
	}

	public String getTag() {
		return tag;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setC_key(String c_key) {
		this.c_key = c_key;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setDownloadServer(String downloadServer) {
		this.downloadServer = downloadServer;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPersonIds(String personIds) {
		this.personIds = personIds;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Prints only some fields; channelId, ext, thumbnail and the two time strings are left out.
	 */
	@Override
	public String toString() {
		return "EventInfo{" +
				"eventId='" + eventId + '\'' +
				", eventType=" + eventType +
				", name='" + name + '\'' +
				", c_key='" + c_key + '\'' +
				", startTime=" + startTime +
				", endTime=" + endTime +
				", status='" + status + '\'' +
				", tag='" + tag + '\'' +
				", personIds='" + personIds + '\'' +
				", downloadServer='" + downloadServer + '\'' +
				'}';
	}
}
