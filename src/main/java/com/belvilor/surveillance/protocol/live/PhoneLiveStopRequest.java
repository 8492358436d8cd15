/*
 * Turns a stop-live-preview request into JSON: the parent's toJson builds the base object, and
 * this class adds the live ID, a fixed client type of 3 and the caller's nonce.
 */
package com.belvilor.surveillance.protocol.live;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName PhoneLiveStopRequest.java
 * @Description 停止视频预览
 */
public class PhoneLiveStopRequest extends ErrorCodeResult {

    /** 前端生成的请求消息ID */
    private String clientNonce;

    /** 实况ID */
    private String liveId;

    public PhoneLiveStopRequest(String actionName) {
        super(actionName);
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            // putOpt skips a null value, so an unset liveId or clientNonce leaves its key out
            // instead of writing null, while cuType is always written.
            json.putOpt("liveId", liveId);

            // 客户端类型
            json.put("cuType", 3);
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }

}
