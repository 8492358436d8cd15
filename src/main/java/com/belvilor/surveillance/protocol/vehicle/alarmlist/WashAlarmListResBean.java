/*
 * Describes one alarm in an alarm list reply. It holds ids that link the alarm to a platform, a
 * third-party device, a project and a wash record, along with the alarm type, the read flag and a
 * plate number. It also holds an image and a video resource, each with an id, a path and a preview
 * path, plus create and update times. parseFrom reads all sixteen values as strings, and toJson
 * writes them back under the same sixteen keys, so parsing then serializing keeps every key whose
 * value is not null.
 */
package com.belvilor.surveillance.protocol.vehicle.alarmlist;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends JsonBean so that WashAlarmListResponse can build a list of these through
 * JsonBean.parseJsonList.
 */
public class WashAlarmListResBean extends JsonBean {
    /**
     * 告警主键id
     */
    private String alarmId;

    /**
     * 告警所关联平台id
     */
    private String platId;

    /**
     * 第三方告警设备编号
     */
    private String thirdAlarmDevId;

    /**
     * 告警类型
     */
    private String alarmType;

    /**
     * 是否已读
     */
    private String isRead;

    /**
     * 图片资源id
     */
    private String resId;
    /**
     * 图片路径
     */
    private String resUrl;
    /**
     * 图片预览路径
     */
    private String resPreviewUrl;

    /**
     * 录像资源id
     */
    private String videoResId;

    /**
     * 录像路径
     */
    private String videoResUrl;

    /**
     * 录像预览路径
     */
    private String videoResPreviewUrl;

    /**
     * 项目id
     */
    private String projectId;

    /**
     * 车牌号
     */
    private String vehicleNumber;

    /**
     * 洗车记录id
     */
    private String washRecordId;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * The getters and setters below are plain field accessors with no checks; parseFrom and toJson
     * go through them.
     */
    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getPlatId() {
        return platId;
    }

    public void setPlatId(String platId) {
        this.platId = platId;
    }

    public String getThirdAlarmDevId() {
        return thirdAlarmDevId;
    }

    public void setThirdAlarmDevId(String thirdAlarmDevId) {
        this.thirdAlarmDevId = thirdAlarmDevId;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * isRead is held as a String, unlike the int read flag in WashAlarmListReqBean, so it is read
     * with obtString and callers get text rather than a number.
     */
    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getResPreviewUrl() {
        return resPreviewUrl;
    }

    public void setResPreviewUrl(String resPreviewUrl) {
        this.resPreviewUrl = resPreviewUrl;
    }

    public String getVideoResId() {
        return videoResId;
    }

    public void setVideoResId(String videoResId) {
        this.videoResId = videoResId;
    }

    public String getVideoResUrl() {
        return videoResUrl;
    }

    public void setVideoResUrl(String videoResUrl) {
        this.videoResUrl = videoResUrl;
    }

    public String getVideoResPreviewUrl() {
        return videoResPreviewUrl;
    }

    public void setVideoResPreviewUrl(String videoResPreviewUrl) {
        this.videoResPreviewUrl = videoResPreviewUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getWashRecordId() {
        return washRecordId;
    }

    public void setWashRecordId(String washRecordId) {
        this.washRecordId = washRecordId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * Calls the parent parser first, then overwrites each of the sixteen fields from src.
     */
    @Override
    public void parseFrom(JSONObject src) {
        super.parseFrom(src);
        // Every value goes through obtString, so each field holds whatever obtString yields for
        // its key; no value is checked or converted here.
        setAlarmId(obtString(src, "alarmId"));
        setPlatId(obtString(src, "platId"));
        setThirdAlarmDevId(obtString(src, "thirdAlarmDevId"));
        setAlarmType(obtString(src, "alarmType"));
        setIsRead(obtString(src, "isRead"));
        setResId(obtString(src, "resId"));
        setResUrl(obtString(src, "resUrl"));
        setResPreviewUrl(obtString(src, "resPreviewUrl"));

        // The video id, path and preview path match the image trio above, and either set may be
        // filled without the other.
        setVideoResId(obtString(src, "videoResId"));
        setVideoResUrl(obtString(src, "videoResUrl"));
        setVideoResPreviewUrl(obtString(src, "videoResPreviewUrl"));

        setProjectId(obtString(src, "projectId"));
        setVehicleNumber(obtString(src, "vehicleNumber"));

        // createTime and updateTime stay raw strings, and no date parsing happens here.
        setWashRecordId(obtString(src, "washRecordId"));
        setCreateTime(obtString(src, "createTime"));
        setUpdateTime(obtString(src, "updateTime"));

    }

    /**
     * 序列化成json对象
     */
    @Override
    public JSONObject toJson() {
        JSONObject todayCount = super.toJson();
        try {

            // putOpt drops a key whose value is null, so a field that is still null, such as one
            // never set, is left out rather than written as a JSON null.
            todayCount.putOpt("alarmId", getAlarmId());
            todayCount.putOpt("platId", getPlatId());
            todayCount.putOpt("thirdAlarmDevId", getThirdAlarmDevId());
            todayCount.putOpt("alarmType", getAlarmType());
            // isRead is written as a string value, since the field holds a String.
            todayCount.putOpt("isRead", getIsRead());
            todayCount.putOpt("resId", getResId());
            todayCount.putOpt("resUrl", getResUrl());
            todayCount.putOpt("resPreviewUrl", getResPreviewUrl());
            todayCount.putOpt("videoResId", getVideoResId());
            todayCount.putOpt("videoResUrl", getVideoResUrl());
            todayCount.putOpt("videoResPreviewUrl", getVideoResPreviewUrl());
            todayCount.putOpt("projectId", getProjectId());
            todayCount.putOpt("vehicleNumber", getVehicleNumber());
            todayCount.putOpt("washRecordId", getWashRecordId());
            todayCount.putOpt("createTime", getCreateTime());
            todayCount.putOpt("updateTime", getUpdateTime());

        } catch (JSONException ex) {
            // A JSONException is only logged, so the method still returns the object with whatever
            // keys were added before the failure.
            LogUtils.logException(ex);
        }
        return todayCount;
    }

}
