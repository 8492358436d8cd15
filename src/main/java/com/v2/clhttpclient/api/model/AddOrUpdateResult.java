/*
 * Holds a result made of a fail flag, a message and one integer payload, exposed through public
 * fields, getters and setters.
 */
package com.v2.clhttpclient.api.model;

import java.util.Locale;

public class AddOrUpdateResult {

    /**
     * Starts at -1, so an instance whose flag is never set reads -1 rather than 0.
     */
    public int failflag = -1;
    public String failmsg;
    public int data;

    public int getData() {
        return data;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setData(int data) {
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
        // Locale.CHINA fixes the formatting locale, so the %d output does not follow the device
        // locale.
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, data=%d]",
                failflag, failmsg, data);
    }
}
