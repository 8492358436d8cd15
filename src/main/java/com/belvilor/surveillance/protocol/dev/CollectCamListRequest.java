/*
 * Builds the JSON body for listing collected cameras, optionally narrowed by camera id and
 * favorite id, plus a client nonce. toJson adds the fields that are set to the parent's output.
 */
package com.belvilor.surveillance.protocol.dev;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * request collected camera list
 *
 */
public class CollectCamListRequest extends ErrorCodeResult {

    /** 摄像机Id */
    private String cameraId;

    /** 收藏夹Id */
    private String favoriteId;

    private String clientNonce;

    public CollectCamListRequest(String url) {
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

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            // putOpt omits null fields, so leaving cameraId or favoriteId unset sends no key for
            // it. cuType is always 3.
            object.putOpt("cameraId", cameraId);
            object.putOpt("favoriteId", favoriteId);
            object.put("cuType", 0x03);
            object.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return object;
    }
}
