/*
 * Extends a camera with the id and name of the favorite folder it is collected in. It can be
 * parsed from JSON or built from an existing CameraInfo.
 */
package com.belvilor.surveillance.protocol.dev;

import org.json.JSONObject;

/**
 * collected camera
 */
public class CollectCamera extends CameraInfo {

    // 收藏夹ID
    private String favoriteId;

    // 收藏夹名
    private String favoriteName;

    public CollectCamera() {}

    public String getFavoriteId() {
        return favoriteId;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    @Override
    public void parseFrom(JSONObject json) {
        // The favorite fields are read first, then the parent reads the camera fields. With a null
        // json, both favorite fields keep their values.
        if (json != null) {
            setFavoriteId(json.optString("favoriteId"));
            setFavoriteName(json.optString("favoriteName"));
        }
        super.parseFrom(json);
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    // 从摄像机创建收藏摄像机
    public CollectCamera(CameraInfo device) {
        // Copies only the identity, status and type fields. The coordinates stay 0.0, sharing
        // stays 0 and both favorite fields stay null.
        setId(device.getId());
        setName(device.getName());
        setDevId(device.getDevId());
        setGroupId(device.getGroupId());
        setStatus(device.getStatus());
        setPtzType(device.getPtzType());
        setCollectStatus(device.getCollectStatus());
    }
}
