/*
 * Holds a reply made of a numeric failflag, a failmsg text and a raw data string, exposed through
 * public fields, getters and setters, with toString joining all three.
 */
package com.v2.clhttpclient.api.model;

public class PostToHemuResult {
    /**
     * Starts at -1 until a setter or a decoder assigns it, so a flag that was never set can be
     * told apart from 0.
     */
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
        return "PostToHemuResult{" +
                "failflag=" + failflag +
                ", failmsg='" + failmsg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
