/*
 * Request of six String fields: an alarm group type, a device name, a begin and end time, and a
 * page number and size, each with a plain getter and setter.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

/**
 * 获取AllCam设备报警状态
 */
public class GetAlarmInfo  extends BaseReq {
    private String alarmGroupType;
    private String beginTime;
    private String deviceName;
    private String endTime;
    /**
     * Paging values are Strings here, unlike the int paging in GetCameraList and GetFaceLog, so
     * callers pass them as text; a value left null is omitted by Gson.
     */
    private String pageNo;
    private String pageSize;

    public String getAlarmGroupType() {
        return alarmGroupType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    @Override
    public String getPath() {
        return ApiUrls.belvilorAlarmInfoUrl;
    }

    public void setAlarmGroupType(String alarmGroupType) {
        this.alarmGroupType = alarmGroupType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
