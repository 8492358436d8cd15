/*
 * Holds one event record read from JSON. Gson @SerializedName aliases let camelCase and snake_case
 * keys fill the same field, and eventType also accepts a bare "type". Every field is public and
 * also has a getter and setter, so callers may use either. The only derived value is getFaceIds,
 * which reads personIds as a JSON object in text form and turns its "faceList" array into FaceId
 * objects through GsonUtils.
 */
package com.bradevio.clhttpclient.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.bradevio.clhttpclient.utils.GsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventInfo {
    /**
     * When reading, Gson fills this from "eventId" or "event_id"; when writing, it always uses
     * "eventId". Each aliased field below follows the same rule.
     */
    @SerializedName(value="eventId", alternate= {"event_id"})
    public String eventId;
    /**
     * Three keys are accepted here. If a payload carries more than one of them, the value Gson
     * reads last is the one kept.
     */
    @SerializedName(value="eventType", alternate= {"event_type", "type"})
    public int eventType;
    /**
     * Fields without an annotation, such as name, ext, startTimeStr, endTimeStr, status and
     * downloadServer, match only a key spelled exactly like the field.
     */
    public String name;
    @SerializedName(value="startTime", alternate= {"start_time"})
    public long startTime;
    @SerializedName(value="endTime", alternate= {"end_time"})
    public long endTime;
    @SerializedName(value="packageType", alternate= {"package_type"})
    public int packageType;
    public String ext;
    public String startTimeStr;
    public String endTimeStr;
    public String status;
    /**
     * Kept as raw text, not a nested object; getFaceIds parses it again on every call and nothing
     * is cached.
     */
    @SerializedName(value="personIds", alternate= {"person_ids"})
    public String personIds;
    public String downloadServer;

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getExt() {
        return ext;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getStatus() {
        return status;
    }

    public String getPersonIds() {
        return personIds;
    }

    /**
     * Returns null in every failure case, so callers must check it. For example,
     * {"faceList":[...]} yields the FaceId list, while {"other":1} yields null because the array
     * is missing. Null or empty personIds also yields null. Text that is not a JSON object, such
     * as "[1,2]", makes the JSONObject constructor throw; the stack trace is printed and null is
     * returned.
     */
    public List<FaceId> getFaceIds() {
        if (TextUtils.isEmpty(personIds)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(personIds);
            // optJSONArray yields null, not an exception, when the key is absent or holds
            // something other than an array.
            JSONArray array = json.optJSONArray("faceList");
            if (null != array) {
                return GsonUtils.gsonToList(array.toString(), FaceId[].class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getDownloadServer() {
        return downloadServer;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }

    /**
     * packageType, ext, startTimeStr and endTimeStr are left out, so log output will not show
     * them. A null string field prints as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "EventInfo{" +
                "eventId='" + eventId + '\'' +
                ", eventType=" + eventType +
                ", name='" + name + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", status='" + status + '\'' +
                ", personIds='" + personIds + '\'' +
                ", downloadServer='" + downloadServer + '\'' +
                '}';
    }
}
