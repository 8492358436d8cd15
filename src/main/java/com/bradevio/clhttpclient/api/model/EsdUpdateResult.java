/*
 * Base result for update requests: a failure flag, its message and an attributes string kept as
 * raw text. EsdCheckCompatibilityRet extends it.
 */
package com.bradevio.clhttpclient.api.model;

public class EsdUpdateResult {
    /**
     * Defaults to 0 when the value is never set.
     */
    public int failflag;
    public String failmsg;
    public String attributes;

    public String getAttributes() {
        return attributes;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }
}
