/*
 * Request carrying a new and an old alert phone number together with device, user and delay
 * fields, each exposed through a plain getter and setter; BaseReq sends them under their field
 * names.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：添加电话号码
public class EditSmsNoticeReq extends BaseReq {

    private String assertPhone;

    /**
     * 设备序列号
     * 字符串类型
     */
    private String deviceId;

    /**
     * 设备门锁名称
     * 字符串类型
     */
    private String deviceName;

    /**
     * Paired with assertPhone so both numbers travel in one request; a null value is dropped from
     * the JSON by Gson.
     */
    private String oldAssertPhone;

    /**
     * 当前登录用户账号
     * 字符串类型
     */
    private String phone;

    /**
     * 延时提醒的时间段
     */
    private int time;

    public String getAssertPhone() {
        return assertPhone;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOldAssertPhone() {
        return oldAssertPhone;
    }

    @Override
    public String getPath() {
        return ApiUrls.smartDoorEditUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getTime() {
        return time;
    }

    public void setAssertPhone(String assertPhone) {
        this.assertPhone = assertPhone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOldAssertPhone(String oldAssertPhone) {
        this.oldAssertPhone = oldAssertPhone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
