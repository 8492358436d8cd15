/*
 * Wraps a check-id reply: an int failflag and a failmsg describing the outcome, and a CheckIdInfo
 * payload in data. It has plain public fields with matching accessors, and nothing here interprets
 * failflag.
 */
package com.bradevio.clhttpclient.api.model;

public class GetCheckIdResultInfo {
    public int failflag;
    public String failmsg;
    public CheckIdInfo data;

    public int getFailflag() {
        return failflag;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public CheckIdInfo getData() {
        return data;
    }

    public void setData(CheckIdInfo data) {
        this.data = data;
    }

    /**
     * data is joined by string concatenation, so it prints through CheckIdInfo's own toString, or
     * as null when absent.
     */
    @Override
    public String toString() {
        return "GetCheckIdResultInfo{" +
                "failflag=" + failflag +
                ", failmsg='" + failmsg + '\'' +
                ", data=" + data +
                '}';
    }
}
