/*
 * Plain holder for an add-camera error as four strings with matching getters and setters. It has
 * no logic, and each field stays null until its setter runs. The third_code value sits beside the
 * main error code and is carried through unchanged.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

public class AddCameraErr {
    private String errorcode; //错误码
    private String third_code;
    private String oldmobile; //已绑定用户
    private String deviceid; //设备序列号

    public String getDeviceid() {
        return deviceid;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getOldmobile() {
        return oldmobile;
    }

    public String getThird_code() {
        return third_code;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setOldmobile(String oldmobile) {
        this.oldmobile = oldmobile;
    }

    public void setThird_code(String third_code) {
        this.third_code = third_code;
    }
}
