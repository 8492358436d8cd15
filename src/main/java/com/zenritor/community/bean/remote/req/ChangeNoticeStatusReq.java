/*
 * Request body of four fields, two phone numbers, a device ID and an integer switch status, each
 * with a getter and setter; the path comes from ApiUrls.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：关闭或开启消息提示
public class ChangeNoticeStatusReq extends BaseReq {
    private String assertPhone;
    private String deviceId;
    private String phone;
    /**
     * Primitive int, so a status that is never set is sent as 0; the value is passed through
     * without any range check.
     */
    private int switchStatus;

    public String getAssertPhone() {
        return assertPhone;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getPath() {
        return ApiUrls.smartDoorSwitchStatusUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setAssertPhone(String assertPhone) {
        this.assertPhone = assertPhone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }
}
