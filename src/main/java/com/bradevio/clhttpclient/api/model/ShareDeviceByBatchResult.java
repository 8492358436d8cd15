/*
 * Holds the outcome of sharing devices in a batch: an overall fail flag and message, plus one
 * ShareDeviceInfo per shared entry.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

/**
 * 描述：设备分享，返回的实体
 */

public class ShareDeviceByBatchResult {
    /**
     * Starts at -1, so an instance whose flag is never set reports -1.
     */
    public int failflag = -1;
    public String failmsg;         //失败原因
    public List<ShareDeviceInfo> data;

    public List<ShareDeviceInfo> getData() {
        return data;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setData(List<ShareDeviceInfo> data) {
        this.data = data;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    @Override
    public String toString() {
        // A null list prints as data=null. Otherwise the list's toString is used, which for
        // standard lists joins each ShareDeviceInfo.toString.
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, data=%s]", failflag, failmsg, (data == null ? null : data.toString()));
    }
}
