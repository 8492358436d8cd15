/*
 * Builds the JSON body that deletes one favorite folder by id, with a client nonce, adding both to
 * the parent's output in toJson.
 */
package com.belvilor.surveillance.protocol.dev;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * favorite delete request
 *
 */
public class FavoriteDelRequest extends ErrorCodeResult {

    /** 收藏夹ID */
    private String favoriteId;

    private String clientNonce;

    public FavoriteDelRequest(String url) {
        super(url);
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public String getFavoriteId() {
        return favoriteId;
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
            // putOpt leaves out a null favoriteId or nonce. cuType is fixed at 3.
            object.putOpt("favoriteId", getFavoriteId());
            object.put("cuType", 0x03);
            object.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return object;
    }
}
