/*
 * Wraps a single project record in a project query reply. parseFrom parses the projectInfo string
 * into a WashProjectGetResBean, and toJson nests that bean's JSON back under projectInfo.
 */
package com.belvilor.surveillance.protocol.vehicle.projectget;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;
import app.json.ApiResponse;
import app.netutil.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工地项目查询应答
 */
public class WashProjectGetResponse extends ApiResponse {

    private WashProjectGetResBean projectInfo;

    public WashProjectGetResBean getProjectInfo() {
        // When no bean is stored, this returns a new empty one; callers get no null, but any
        // change they make to it is not kept.
        return projectInfo == null ? new WashProjectGetResBean() : projectInfo;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);
        String jsonString = JsonBean.obtString(json, "projectInfo");
        if (!StringUtils.isEmpty(jsonString)) {
            // The bean is stored first so that getProjectInfo returns it. Otherwise the getter
            // would return a throwaway bean and the parsed values would be lost.
            setProjectInfo(new WashProjectGetResBean());
            getProjectInfo().parseFrom(jsonString);
        }
    }

    public void setProjectInfo(WashProjectGetResBean projectInfo) {
        this.projectInfo = projectInfo;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("projectInfo", getProjectInfo().toJson());
        }
        catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
