/*
 * Maps one wash record between JSON and seventeen flat String fields. parseFrom reads each key
 * into its field, and toJson writes the same seventeen keys back. Every value, including times,
 * status and URLs, stays a String, and nothing here parses dates or checks status values.
 * WashRecordListResponse builds its list from these objects.
 */
package com.belvilor.surveillance.protocol.vehicle.washrecordlist;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车记录列表-响应参数
 */
public class WashRecordListResBean extends JsonBean {
    /**
     * The JSON keys in parseFrom and toJson are spelled exactly like these field names, so
     * renaming a field also means changing both string keys.
     */
    private String washRecordId; // 洗车记录id

    private String alarmId; // 报警id

    private String customerId; // 客户id

    private String catchId; // 抓拍id

    private String vehicleNumber; // 车牌号

    /**
     * Kept in the text form the JSON carries; nothing in this class parses or compares the times.
     */
    private String enterTime; // 入场时间

    private String leaveTime; // 离场时间

    private String status; // 状态

    private String projectName; // 项目名称

    /**
     * The four URL fields are stored as received, with no scheme or host added.
     */
    private String resUrl; // 图片地址

    private String resPreviewUrl; // preview图地址

    private String videoResUrl; // 视频地址

    private String videoResPreviewUrl; // 视频preview地址

    private String plateColor; // 车牌颜色

    private String remark; // 描述

    private String createTime; // 创建时间

    private String updateTime; // 更新时间

    public String getAlarmId() {
        return alarmId;
    }

    public String getCatchId() {
        return catchId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRemark() {
        return remark;
    }

    public String getResPreviewUrl() {
        return resPreviewUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVideoResPreviewUrl() {
        return videoResPreviewUrl;
    }

    public String getVideoResUrl() {
        return videoResUrl;
    }

    public String getWashRecordId() {
        return washRecordId;
    }

    @Override
    public void parseFrom(JSONObject json) {
        // The base class is parsed first so its fields are filled; the setters below each touch
        // one field, so their order does not matter.
        super.parseFrom(json);
        // Each value comes from the JsonBean helper obtString, using the same key name as the
        // field.
        setWashRecordId(obtString(json, "washRecordId"));
        setAlarmId(obtString(json, "alarmId"));
        setCustomerId(obtString(json, "customerId"));
        setCatchId(obtString(json, "catchId"));
        setVehicleNumber(obtString(json, "vehicleNumber"));
        setEnterTime(obtString(json, "enterTime"));
        setLeaveTime(obtString(json, "leaveTime"));
        setStatus(obtString(json, "status"));
        setProjectName(obtString(json, "projectName"));
        setResUrl(obtString(json, "resUrl"));
        setResPreviewUrl(obtString(json, "resPreviewUrl"));
        setVideoResUrl(obtString(json, "videoResUrl"));
        setVideoResPreviewUrl(obtString(json, "videoResPreviewUrl"));
        setPlateColor(obtString(json, "plateColor"));
        setRemark(obtString(json, "remark"));
        setCreateTime(obtString(json, "createTime"));
        setUpdateTime(obtString(json, "updateTime"));
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setCatchId(String catchId) {
        this.catchId = catchId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResPreviewUrl(String resPreviewUrl) {
        this.resPreviewUrl = resPreviewUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setVideoResPreviewUrl(String videoResPreviewUrl) {
        this.videoResPreviewUrl = videoResPreviewUrl;
    }

    public void setVideoResUrl(String videoResUrl) {
        this.videoResUrl = videoResUrl;
    }

    public void setWashRecordId(String washRecordId) {
        this.washRecordId = washRecordId;
    }

    @Override
    public JSONObject toJson() {
        // Starts from the base JSON so those fields are kept. putOpt then adds a record field only
        // when its value is non-null, so an unset field produces no key rather than a null entry.
        JSONObject json = super.toJson();
        try {
            json.putOpt("washRecordId", getWashRecordId());
            json.putOpt("alarmId", getAlarmId());
            json.putOpt("customerId", getCustomerId());
            json.putOpt("catchId", getCatchId());

            json.putOpt("vehicleNumber", getVehicleNumber());
            json.putOpt("enterTime", getEnterTime());
            json.putOpt("leaveTime", getLeaveTime());
            json.putOpt("status", getStatus());
            json.putOpt("projectName", getProjectName());
            json.putOpt("resUrl", getResUrl());
            json.putOpt("resPreviewUrl", getResPreviewUrl());
            json.putOpt("videoResUrl", getVideoResUrl());
            json.putOpt("videoResPreviewUrl", getVideoResPreviewUrl());

            json.putOpt("plateColor", getPlateColor());
            json.putOpt("remark", getRemark());
            json.putOpt("createTime", getCreateTime());
            json.putOpt("updateTime", getUpdateTime());
        }
        catch (JSONException e) {
            // On a JSONException the object built so far is returned after logging, so keys after
            // the failing one can be missing.
            LogUtils.logException(e);
        }
        return json;
    }
}
