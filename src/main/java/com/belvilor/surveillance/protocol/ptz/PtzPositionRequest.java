/*
 * Builds the request for a camera's projection coordinates, which PtzPositionResponse answers. It
 * carries only the camera ID and the caller's nonce on top of the fields from
 * ErrorCodeResult.toJson.
 */
package com.belvilor.surveillance.protocol.ptz;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName PtzPositionRequest.java
 * @Description 投影坐标请求
 * 
 * @see PtzPositionResponse
 */
public class PtzPositionRequest extends ErrorCodeResult {

    /** 摄像机ID */
    private String cameraId;

    /** 前端生成的请求消息ID */
    private String clientNonce;

    /**
     * The action name is passed straight to ErrorCodeResult, and this class keeps no copy of it.
     */
    public PtzPositionRequest(String actionName) {
        super(actionName);
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            // An unset cameraId or clientNonce is omitted by putOpt, while cuType is written as 3
            // no matter what else is set.
            json.putOpt("cameraId", cameraId);

            // 客户端类型
            json.put("cuType", 3);
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }

}
