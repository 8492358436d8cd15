/*
 * Result of a code download request: a download url, an int error code and the IrCodeInfo
 * describing the code set.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

public class IrcodeDownload implements Serializable{
    public String downloadurl;
    /**
     * An int that starts at 0 when not set; the code here gives no meaning to any particular
     * value.
     */
    public int error;
    public IrCodeInfo ircodeinfo;

    public String getDownloadurl() {
        return downloadurl;
    }

    public int getError() {
        return error;
    }

    public IrCodeInfo getIrcodeinfo() {
        return ircodeinfo;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setIrcodeinfo(IrCodeInfo ircodeinfo) {
        this.ircodeinfo = ircodeinfo;
    }
}
