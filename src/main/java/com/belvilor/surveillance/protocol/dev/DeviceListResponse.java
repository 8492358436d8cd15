/*
 * Holds a device list reply. parseFrom reads a group list as GroupInfo entries and a device list
 * as DevInfo entries, each of which parses its own cameras, and toJson writes both lists back.
 */
package com.belvilor.surveillance.protocol.dev;

import app.fileutil.LogUtils;
import app.json.ApiResponse;
import app.model.json.JsonBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备列表响应
 *
 */
public class DeviceListResponse extends ApiResponse {

    // 设备列表
    private List<DevInfo> devList;
    // 组织部门列表
    private List<GroupInfo> groupList;

    public List<DevInfo> getDevList() {
        // Creates an empty list on first use, so callers and toJson never see null.
        return devList == null ? devList = new ArrayList<>() : devList;
    }

    public List<GroupInfo> getGroupList() {
        return groupList == null ? groupList = new ArrayList<>() : groupList;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);

        // Each list is replaced only when its key is present, and a missing key keeps the current
        // list. For example, a reply with only devList leaves groupList untouched.
        if (json == null) {
            return;
        }

        if (json.has("groupList")) {
            setGroupList(JsonBean.parseJsonList(GroupInfo.class, json.optJSONArray("groupList")));
        }

        if (json.has("devList")) {
            setDevList(JsonBean.parseJsonList(DevInfo.class, json.optJSONArray("devList")));
        }
    }

    public void setDevList(List<DevInfo> devList) {
        this.devList = devList;
    }

    public void setGroupList(List<GroupInfo> groupList) {
        this.groupList = groupList;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            // Reads through the getters, so getJSONArrayFrom always receives a list and never
            // null.
            object.putOpt("groupList", JsonBean.getJSONArrayFrom(getGroupList()));
            object.putOpt("devList", JsonBean.getJSONArrayFrom(getDevList()));
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return object;
    }
}
