/*
 * Builds the request for a recording's video address, which RecordUrlResponse answers. Besides the
 * camera ID and nonce, it sends three integer selectors and a recording type, and it can embed a
 * whole RecordInfo under the "vodInfo" key by calling that record's own toJson.
 */
package com.belvilor.surveillance.protocol.record;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName RecordUrlRequest.java
 * @Description 录像视频地址请求
 * 
 * @see RecordUrlResponse
 */
public class RecordUrlRequest extends ErrorCodeResult {

    /** agentType */
    private int agentType;

    /** 摄像机ID */
    private String cameraId;

    /** 前端生成的请求消息ID */
    private String clientNonce;

    /**
     * The recording to play back. It is sent as "vodInfo" rather than under its field name, and
     * only when set.
     */
    private RecordInfo recordInfo;

    /** 流类型 */
    private int streamType;

    /** 视频地址类型 */
    private int urlType;

    /** 录像类型 */
    private String vodType;

    public RecordUrlRequest(String actionName) {
        super(actionName);
    }

    public int getAgentType() {
        return agentType;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getVodType() {
        return vodType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    public void setRecordInfo(RecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public void setVodType(String vodType) {
        this.vodType = vodType;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            json.putOpt("cameraId", getCameraId());
            // The three int fields are always written, so any left unset go out as 0, while putOpt
            // skips the String fields when they are null.
            json.put("streamType", getStreamType());
            json.put("urlType", getUrlType());
            json.put("agentType", getAgentType());
            json.putOpt("vodType", getVodType());

            if (recordInfo != null) {
                // RecordInfo.toJson sends its default-ID marker as an empty contentId and rewrites
                // its time strings in place, so this call also changes the stored begin and end
                // times of the record passed in.
                json.putOpt("vodInfo", getRecordInfo().toJson());
            }

            // 客户端类型
            json.put("cuType", 3);
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }

}
