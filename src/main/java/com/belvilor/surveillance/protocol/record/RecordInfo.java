/*
 * Represents one recording entry that parseFrom reads from JSON and toJson writes back under the
 * same keys, with the ID carried as "contentId". A missing ID is replaced by the ID_DEFAULT marker
 * so that getId, which implements UniqueInfo, has a value, and toJson turns the marker back into
 * an empty contentId.
 */
package com.belvilor.surveillance.protocol.record;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;
import app.netutil.StringUtils;

import com.belvilor.base.resource.UniqueInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName RecordInfo.java
 * 
 * @see RecordListResponse
 */
public class RecordInfo extends JsonBean implements UniqueInfo {

    /** 录像类型--平台 */
    public static final int TYPE_PLAT = 0;

    /**
     * Placeholder ID that parseFrom sets when no contentId is read. toJson writes it out as an
     * empty string, so the marker itself is not serialized.
     */
    public static final String ID_DEFAULT = "rec_id_def";

    /** 录像类型--设备 */
    public static final int TYPE_VCU = 1;

    /** 录像开始时间 */
    private String beginTime;

    /** 摄像机ID */
    private String cameraId;

    /** 内容大小，单位：Byte */
    private String contentSize;

    /** 录像结束时间 */
    private String endTime;

    /** 产生原因 */
    private String event;

    /** 录像ID */
    private String id;

    /** 位置 */
    private int location;

    /** NVR设备ID */
    private String nvrCode;

    public String getBeginTime() {
        // replaceAll treats each pattern as a regular expression and removes every match, not just
        // the separators. The result is stored back into beginTime, so toJson and later calls see
        // the rewritten value. Example: "T12:30:00Z" becomes " 12:30:00".
        if (beginTime != null) {
            beginTime = beginTime.replaceAll("Z", "");
            beginTime = beginTime.replaceAll("T", " ");
            beginTime = beginTime.replaceAll(".sss", "");
            return beginTime;
        }
        return "";
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getContentSize() {
        return contentSize;
    }

    public String getEndTime() {
        // This applies the same rewriting as getBeginTime to endTime and stores it back. A null
        // endTime gives an empty string while the field stays null.
        if (endTime != null) {
            endTime = endTime.replaceAll("Z", "");
            endTime = endTime.replaceAll("T", " ");
            endTime = endTime.replaceAll(".sss", "");
            return endTime;
        }
        return "";
    }

    public String getEvent() {
        return event;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getLocation() {
        return location;
    }

    public String getNvrCode() {
        return nvrCode;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);

        // optString returns an empty string and optInt returns 0 for missing keys, so absent
        // fields become "" or 0, not null.
        if (json != null) {
            setId(json.optString("contentId"));
            setCameraId(json.optString("cameraId"));
            setEvent(json.optString("event"));
            setBeginTime(json.optString("beginTime"));
            setEndTime(json.optString("endTime"));
            setLocation(json.optInt("location"));
            setContentSize(json.optString("contentSize"));
            setNvrCode(json.optString("nvrCode"));
        }

        // 没有录像ID时使用默认值
        if (StringUtils.isEmpty(getId())) {
            // This check sits outside the null guard, so it also runs when json is null, testing
            // whatever id was already set.
            setId(ID_DEFAULT);
        }
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setContentSize(String contentSize) {
        this.contentSize = contentSize;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setNvrCode(String nvrCode) {
        this.nvrCode = nvrCode;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            String tmpId = getId();
            // Calling getBeginTime and getEndTime here means serialization also rewrites the
            // stored time strings. location is always written and is 0 if never set.
            json.putOpt("contentId", ID_DEFAULT.equals(tmpId) ? "" : tmpId);
            json.putOpt("cameraId", getCameraId());
            json.putOpt("event", getEvent());
            json.putOpt("beginTime", getBeginTime());
            json.putOpt("endTime", getEndTime());
            json.put("location", getLocation());
            json.putOpt("contentSize", getContentSize());
            json.putOpt("nvrCode", getNvrCode());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }
}
