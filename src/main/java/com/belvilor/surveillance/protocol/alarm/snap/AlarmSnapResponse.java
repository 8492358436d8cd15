/*
 * Carries the snapshot address and its type from an alarm snap reply. parseFrom fills both fields
 * from the JSON, and toJson writes the address back.
 */
package com.belvilor.surveillance.protocol.alarm.snap;

import app.json.ApiResponse;
import app.fileutil.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * alarm snap response
 *
 */
public class AlarmSnapResponse extends ApiResponse {

    // 告警抓拍地址
    private String snapUrl;
    // 告警抓拍类型
    private String snapUrlType;

    public String getSnapUrl() {
        return snapUrl;
    }

    public String getSnapUrlType() {
        return snapUrlType;
    }

    @Override
    public void parseFrom(JSONObject object) {
        super.parseFrom(object);
        // object must be non-null, since it is used here without a check. A missing key leaves an
        // empty string rather than null; for example, a reply without snapUrlType yields "".
        setSnapUrl(object.optString("snapUrl"));
        setSnapUrlType(object.optString("snapUrlType"));
    }

    public void setSnapUrl(String snapUrl) {
        this.snapUrl = snapUrl;
    }

    public void setSnapUrlType(String snapUrlType) {
        this.snapUrlType = snapUrlType;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // Only snapUrl is written, and only when it is non-null.
            json.putOpt("snapUrl", getSnapUrl());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
