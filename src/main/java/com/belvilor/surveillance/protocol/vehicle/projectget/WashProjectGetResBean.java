/*
 * Maps one construction project record between JSON and ten String fields: parseFrom reads them
 * and toJson writes them under identical keys, on top of what JsonBean handles.
 * WashProjectGetResponse fills one of these from its projectInfo value. The keys match those that
 * WashProjectModRequest sends, so values read here line up field for field with a modify request.
 */
package com.belvilor.surveillance.protocol.vehicle.projectget;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All ten fields, including the coordinates and the isNrjg and isSgxm flags, are kept as the raw
 * strings from the JSON, with no parsing or range checks.
 */
public class WashProjectGetResBean extends JsonBean {

    //项目id
    private String projectId;

    //全局项目编号
    private String projectGNo;

    //项目名称
    private String projectName;

    //平台类型
    private String platType;

    //建设单位id
    private String customerId;

    //经度
    private String xcoord;

    //纬度
    private String ycoord;

    //是否纳入监管
    private String isNrjg;

    //是否是示范项目
    private String isSgxm;

    //项目地址信息
    private String projectAddress;

    public String getCustomerId() {
        return customerId;
    }

    public String getIsNrjg() {
        return isNrjg;
    }

    public String getIsSgxm() {
        return isSgxm;
    }

    public String getPlatType() {
        return platType;
    }

    public String getProjectAddress() {
        return projectAddress;
    }

    public String getProjectGNo() {
        return projectGNo;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getXcoord() {
        return xcoord;
    }

    public String getYcoord() {
        return ycoord;
    }

    @Override
    public void parseFrom(JSONObject json) {
        // The parent parses first, then every setter runs on each call and overwrites earlier
        // values. What a missing key yields depends on JsonBean.obtString.
        super.parseFrom(json);
        setProjectId(obtString(json, "projectId"));
        setProjectGNo(obtString(json, "projectGNo"));
        setProjectName(obtString(json, "projectName"));
        setPlatType(obtString(json, "platType"));
        setCustomerId(obtString(json, "customerId"));
        setXcoord(obtString(json, "xcoord"));
        setYcoord(obtString(json, "ycoord"));
        setIsNrjg(obtString(json, "isNrjg"));
        setIsSgxm(obtString(json, "isSgxm"));
        setProjectAddress(obtString(json, "projectAddress"));
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setIsNrjg(String isNrjg) {
        this.isNrjg = isNrjg;
    }

    public void setIsSgxm(String isSgxm) {
        this.isSgxm = isSgxm;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public void setProjectAddress(String projectAddress) {
        this.projectAddress = projectAddress;
    }

    public void setProjectGNo(String projectGNo) {
        this.projectGNo = projectGNo;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setXcoord(String xcoord) {
        this.xcoord = xcoord;
    }

    public void setYcoord(String ycoord) {
        this.ycoord = ycoord;
    }

    @Override
    public JSONObject toJson() {
        // The keys are written in a different order than parseFrom reads them, which has no effect
        // because a JSONObject keeps no order. putOpt skips null values, so the empty bean that
        // getProjectInfo falls back to adds none of these keys.
        JSONObject json = super.toJson();
        try {
            json.putOpt("projectId", getProjectId());
            json.putOpt("projectGNo", getProjectGNo());
            json.putOpt("platType", getPlatType());
            json.putOpt("isNrjg", getIsNrjg());
            json.putOpt("projectName", getProjectName());
            json.putOpt("customerId", getCustomerId());
            json.putOpt("xcoord", getXcoord());
            json.putOpt("ycoord", getYcoord());
            json.putOpt("isSgxm", getIsSgxm());
            json.putOpt("projectAddress", getProjectAddress());
        }
        catch (JSONException e) {
            // On a JSONException the error is only logged, and the partly filled object is
            // returned.
            LogUtils.logException(e);
        }
        return json;
    }
}
