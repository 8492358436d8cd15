/*
 * Models one favorite folder with its id, name, parent folder id and owner user name. parseFrom
 * reads these values from a JSON object, which may be wrapped under favorite. toJson writes them
 * back flat under favoriteId, favoriteName, parentId and userName, so parseFrom can read the
 * result without unwrapping.
 */
package com.belvilor.surveillance.protocol.dev;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;
import app.netutil.StringUtils;

import com.belvilor.base.resource.UniqueInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏夹
 */
public class FavoriteInfo extends JsonBean implements UniqueInfo {

    // 收藏夹id
    private String id;

    // 收藏夹名称
    private String name;

    // 父收藏夹id
    private String parentId;

    // 收藏夹所有者用户名
    private String userName;

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);

        try {
            // json must be non-null. When favorite is present but is not an object, getJSONObject
            // throws, the exception is logged, and no field changes.
            if (json.has("favorite")) {
                json = json.getJSONObject("favorite");
            }

            // Missing keys become empty strings, replacing any earlier values.
            setId(json.optString("favoriteId"));
            setName(json.optString("favoriteName"));
            setUserName(json.optString("userName"));
            setParentId(json.optString("parentId"));
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    public boolean sameWith(FavoriteInfo info) {
        // Folders match by id alone, and a null argument never matches.
        return info != null && StringUtils.equals(getId(), info.getId());
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            json.putOpt("favoriteId", getId());
            json.putOpt("favoriteName", getName());
            json.putOpt("parentId", getParentId());
            json.putOpt("userName", getUserName());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }
}
