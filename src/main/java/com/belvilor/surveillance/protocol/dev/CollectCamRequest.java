/*
 * Builds the JSON body of a collect operation on a camera: favorite id, camera id, user name and
 * operation type, plus a client nonce. The values are set through the setters and serialized by
 * toJson.
 */
package com.belvilor.surveillance.protocol.dev;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * request collect camera
 */
public class CollectCamRequest extends ErrorCodeResult {

    /** 收藏夹Id */
    private String favoriteId;
    /** 摄像机Id */
    private String cameraId;
    /** 用户名称 */
    private String userName;
    /** 收藏操作类型 */
    private int operType;

    private String clientNonce;

    public CollectCamRequest(String url) {
        super(url);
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

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("favoriteId", favoriteId);
            json.putOpt("cameraId", cameraId);
            json.putOpt("userName", userName);
            // operType is a primitive and is always sent, as 0 when setOperType was never called.
            // The string fields are omitted when null, and cuType is fixed at 3.
            json.put("operType", operType);
            json.put("cuType", 0x03);
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
