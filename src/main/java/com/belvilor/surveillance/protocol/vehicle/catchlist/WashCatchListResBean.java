/*
 * Maps one catch list entry between JSON and ten String fields: parseFrom reads each field by its
 * own key, and toJson writes the same ten keys back. Both methods call JsonBean first and then
 * read or add their fields on top, so whatever the parent handles comes along.
 * WashCatchListResponse builds a list of these from its catchList string.
 */
package com.belvilor.surveillance.protocol.vehicle.catchlist;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆核查列表件应答
 */
public class WashCatchListResBean extends JsonBean {

    private String catchId;

    private String projectId;

    private String vehicleNumber;

    private String vehicleColor;

    private String resId;

    private String resUrl;

    private String resPreviewUrl;

    private String remark;

    /**
     * createTime and updateTime are kept as the raw strings from the JSON, and nothing here parses
     * them as dates.
     */
    private String createTime;

    private String updateTime;

    public String getCatchId() {
        return catchId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRemark() {
        return remark;
    }

    public String getResId() {
        return resId;
    }

    public String getResPreviewUrl() {
        return resPreviewUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    /**
     * Every field is overwritten on each call, so parsing into a reused bean keeps no values from
     * an earlier object. What a missing key yields depends on JsonBean.obtString.
     */
    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);
        setCatchId(obtString(json, "catchId"));
        setProjectId(obtString(json, "projectId"));
        setVehicleNumber(obtString(json, "vehicleNumber"));
        setVehicleColor(obtString(json, "vehicleColor"));
        setResId(obtString(json, "resId"));
        setResUrl(obtString(json, "resUrl"));
        setResPreviewUrl(obtString(json, "resPreviewUrl"));
        setRemark(obtString(json, "remark"));
        setCreateTime(obtString(json, "createTime"));
        setUpdateTime(obtString(json, "updateTime"));
    }

    public void setCatchId(String catchId) {
        this.catchId = catchId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResPreviewUrl(String resPreviewUrl) {
        this.resPreviewUrl = resPreviewUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * putOpt skips null values, so an unset field is left out rather than written as JSON null.
     * For example, a bean with only catchId set adds just the catchId key to the parent's object.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("catchId", getCatchId());
            json.putOpt("projectId", getProjectId());
            json.putOpt("vehicleNumber", getVehicleNumber());
            json.putOpt("vehicleColor", getVehicleColor());
            json.putOpt("resId", getResId());
            json.putOpt("resUrl", getResUrl());
            json.putOpt("resPreviewUrl", getResPreviewUrl());
            json.putOpt("remark", getRemark());
            json.putOpt("createTime", getCreateTime());
            json.putOpt("updateTime", getUpdateTime());
        }
        catch (JSONException e) {
            // A JSONException is only logged, so the caller still gets the object with whatever
            // keys were added before the failure.
            LogUtils.logException(e);
        }
        return json;
    }
}
