/*
 * Holds the video address returned for a recording request, read by parseFrom after the base
 * ApiResponse fields and written back by toJson.
 */
package com.belvilor.surveillance.protocol.record;

import app.fileutil.LogUtils;
import app.json.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName RecordUrlResponse.java
 * @Description 录像视频地址应答
 * 
 * @see RecordUrlRequest
 */
public class RecordUrlResponse extends ApiResponse {

    /** 视频地址 */
    private String url;

    public RecordUrlResponse() {
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);
        // optString yields an empty string for a missing url, so after parsing getUrl returns ""
        // rather than null and toJson writes that empty value.
        setUrl(json.optString("url"));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            json.putOpt("url", getUrl());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }

}
