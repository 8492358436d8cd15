/*
 * Holds a fail flag and message plus two string payloads, data and extra, with getters, setters
 * and a bracketed toString.
 */
package com.v2.clhttpclient.api.model;

public class BindWiredCameraInfoResult {
    /**
     * Defaults to -1 until set, so an unset flag does not read as 0.
     */
    public int failflag = -1;
    public String failmsg;
    public String data;
    public String extra;

    public String getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    @Override
    public String toString() {
        // A null data or extra value prints as null in the bracketed text.
        return String.format("[failflag=%d, failmsg=%s, data=%s, extra=%s]", failflag, failmsg, data,
                extra);
    }
}
