/*
 * Holds a failflag/failmsg pair and two separate string values, data0 and data1, with getters,
 * setters and a one-line toString. Both data fields stay strings here; any numeric meaning is up
 * to the caller.
 */
package com.v2.clhttpclient.api.model;

import java.util.Locale;

public class GetMissedEventCountResult {
    public int failflag = -1;
    public String failmsg;
    public String data0;
    public String data1;

    public String getData0() {
        return data0;
    }

    public String getData1() {
        return data1;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setData0(String data0) {
        this.data0 = data0;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    @Override
    public String toString() {
        // Locale.CHINA pins the formatting. With untouched fields the output is "[failflag=-1,
        // failmsg=null, data0=null,data1=null]", with no space before data1.
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, data0=%s,data1=%s]", failflag, failmsg, data0,data1);
    }
}
