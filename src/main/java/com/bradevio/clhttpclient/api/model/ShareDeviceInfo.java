/*
 * Carries one device-share record: the device, the recipient's contact fields, the share id and
 * link, a view permission and a per-record result code. All fields are public with pass-through
 * accessors. toString renders most of them in a fixed format.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.Locale;

/**
 * 描述：设备分享实体
 */

public class ShareDeviceInfo {
    public String deviceid;        //设备ID
    public String devicename;      //设备名称
    public String useremail;       //邮箱账号
    public String shareid;         //分享ID

    public String username;        //用户名
    public String nickname;
    public String telephone;

    public String mobile;          //手机号码

    /**
     * Kept as an int. The code here attaches no meaning to particular values.
     */
    public int privView;           //查看权限
    public String shareurl;        //设备分享链接

    /**
     * Holds the result for this one record, so each entry of a batch result carries its own code
     * apart from the batch-level failflag.
     */
    public int errorCode;          //分享结果
    public String invokeService;
    public String waitAccept;

    public String getDeviceid() {
        return deviceid;
    }

    public String getDevicename() {
        return devicename;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInvokeService() {
        return invokeService;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPrivView() {
        return privView;
    }

    public String getShareid() {
        return shareid;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUseremail() {
        return useremail;
    }

    public String getUsername() {
        return username;
    }

    public String getWaitAccept() {
        return waitAccept;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInvokeService(String invokeService) {
        this.invokeService = invokeService;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrivView(int privView) {
        this.privView = privView;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWaitAccept(String waitAccept) {
        this.waitAccept = waitAccept;
    }

    @Override
    public String toString() {
        // Placeholders pair with arguments by position, eleven of each, with %d only for privView
        // and errorCode. Reordering them or passing a String to a %d throws
        // IllegalFormatConversionException. invokeService and waitAccept are not printed. Some
        // commas have no following space, so the output reads useremail=x,shareid=y.
        return String.format(Locale.CHINA, "[deviceid=%s, devicename=%s, useremail=%s," +
                "shareid=%s, username=%s, nickname=%s," +
                "telephone=%s, privView=%d, shareurl=%s," +
                "mobile=%s, errorCode=%d]", deviceid, devicename, useremail,
                shareid, username, nickname,
                telephone, privView, shareurl,
                mobile, errorCode);
    }
}
