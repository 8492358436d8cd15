/*
 * Holds a failflag/failmsg pair and a single data string, with getters, setters and a toString
 * built by concatenation rather than String.format.
 */
package com.v2.clhttpclient.api.model;

public class GetH5ActivityListResult {
    public int failflag = -1;
    public String failmsg;
    public String data;

    public String getData() {
        return data;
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

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null', e.g.
        // GetH5ActivityListResult{failflag=-1, failmsg='null', data='null'}.
        return "GetH5ActivityListResult{" +
                "failflag=" + failflag +
                ", failmsg='" + failmsg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
