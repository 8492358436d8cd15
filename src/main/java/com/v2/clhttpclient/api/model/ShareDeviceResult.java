/*
 * Reply to sharing a single device, holding a fail flag and message, the share id and link, and
 * the device name, with a one-line toString.
 */
package com.v2.clhttpclient.api.model;

import java.util.Locale;

public class ShareDeviceResult {

    /**
     * Starts at -1 rather than 0, so a reply never given a flag can be told apart from one set to
     * 0.
     */
    public int failflag = -1;
    public String devicename;
    public String failmsg;
    public String shareid;
    public String shareurl;

    public ShareDeviceResult(){
    }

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
        // Prints failmsg and shareurl before devicename and shareid, an order that differs from
        // the field declarations. Null strings appear as null.
        return String.format(Locale.CHINA,"[failflag=%d, failmsg=%s, shareurl=%s,devicename=%s, shareid=%s]",
                failflag, failmsg, shareurl,devicename,shareid);

    }
}
