/*
 * Holds the result of sharing a single device: a fail flag and message, the device name, and the
 * share id and link.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.Locale;

/**
 * 描述：设备分享，返回的实体
 */

public class ShareDeviceResult {

    public String devicename;      //设备名称
    /**
     * Starts at -1 until set, so a never-assigned flag reads as -1 rather than 0.
     */
    public int failflag = -1;
    public String failmsg;         //失败原因
    public String shareid;
    public String shareurl;        //设备分享链接

    public String getDevicename() {
        return devicename;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public String getShareid() {
        return shareid;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    @Override
    public String toString() {
        // Locale.CHINA fixes the formatting of %d regardless of the default locale. The output
        // order is failflag, failmsg, shareurl, devicename, shareid.
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, shareurl=%s,devicename=%s, shareid=%s]", failflag, failmsg, shareurl, devicename, shareid);
    }
}
