/*
 * Builds the JSON body that creates a favorite folder with a name under an optional parent, plus a
 * client nonce. toJson adds the fields that are set to the parent's output.
 */
package com.belvilor.surveillance.protocol.dev;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * favorite add request
 *
 */
public class FavoriteAddRequest extends ErrorCodeResult {

    /**收藏夹名称 */
    private String favoriteName;

    /** 父收藏夹Id */
    private String parentId;

    private String clientNonce;

    public FavoriteAddRequest(String url) {
        super(url);
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            // putOpt leaves out a null parentId, and likewise a null name or nonce. cuType is
            // always 3.
            object.putOpt("favoriteName", favoriteName);
            object.putOpt("parentId", parentId);
            object.put("cuType", 0x03);
            object.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return object;
    }
}
