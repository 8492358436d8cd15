/*
 * Represents one entry in a snapshot list: content id, camera, snap time, content size and URL,
 * all kept as strings. parseFrom fills the fields through the shared JsonBean.obtString helper.
 * toJson writes them back under the same keys, so a parsed bean serialises with identical key
 * names.
 */
package com.belvilor.surveillance.protocol.dev.snaplist;

import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抓拍数据实体
 */
public class SnapBean extends JsonBean {

    private String contentId;
    /**
     * 摄像机编号
     */
    private String cameraId;
    /**
     * 抓拍时间
     */
    private String snapTime;
    /**
     * 抓拍大小
     */
    private String contentSize;

    private String url;

    public String getCameraId() {
        return cameraId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentSize() {
        return contentSize;
    }

    public String getSnapTime() {
        return snapTime;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);

        // Each field is overwritten by whatever obtString returns for its key, so parsing into a
        // reused bean replaces every field.
        setContentId(obtString(json, "contentId"));
        setCameraId(obtString(json, "cameraId"));
        setSnapTime(obtString(json, "snapTime"));
        setContentSize(obtString(json, "contentSize"));
        setUrl(obtString(json, "url"));
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentSize(String contentSize) {
        this.contentSize = contentSize;
    }

    public void setSnapTime(String snapTime) {
        this.snapTime = snapTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            // putOpt omits null fields, so a field that is null is absent from the output rather
            // than written as null.
            json.putOpt("contentId", getContentId());
            json.putOpt("cameraId", getCameraId());
            json.putOpt("snapTime", getSnapTime());
            json.putOpt("contentSize", getContentSize());
            json.putOpt("url", getUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
