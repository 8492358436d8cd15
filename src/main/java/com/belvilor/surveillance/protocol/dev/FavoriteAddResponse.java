/*
 * Reads the id of a newly created favorite folder from a reply, taken from under favoriteInfo when
 * that key is present and from the top level otherwise.
 */
package com.belvilor.surveillance.protocol.dev;

import app.json.ApiResponse;

import org.json.JSONObject;

/**
 * favorite add response
 */
public class FavoriteAddResponse extends ApiResponse {

    /** 新收藏夹的id */
    private String favoriteId;

    public String getFavoriteId() {
        return favoriteId;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);
        // If favoriteInfo is present but is not an object, optJSONObject yields null and the id
        // stays unchanged.
        if (json != null && json.has("favoriteInfo")) {
            json = json.optJSONObject("favoriteInfo");
        }

        if (json != null) {
            // The current id is passed as the default, so it is kept when the key is missing.
            setFavoriteId(json.optString("favoriteId", favoriteId));
        }
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }
}
