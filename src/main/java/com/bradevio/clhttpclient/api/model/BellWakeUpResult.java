/*
 * Holds the outcome of a bell wake-up request: a failure flag and message, a relay host and port,
 * and a description. Each value has a plain getter and setter.
 */
package com.bradevio.clhttpclient.api.model;

public class BellWakeUpResult {
    /**
     * Starts at -1, so a flag that was never set reads as -1 rather than the int default 0.
     */
    public int failflag = -1;
    public String failmsg;

    public int getFailflag() {
        return failflag;
    }
    public String getFailmsg() {
        return failmsg;
    }
    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }
    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public String relayhost ;
    public int relayport;

    public String getRelayhost() {
        return relayhost;
    }

    public int getRelayport() {
        return relayport;
    }

    public void setRelayhost(String relayhost) {
        this.relayhost = relayhost;
    }

    public void setRelayport(int relayport) {
        this.relayport = relayport;
    }

    public String description;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * relayport is formatted with %s, which prints the int as decimal text; null strings print as
     * null.
     */
    @Override
    public String toString() {
        return String.format("[failflag=%d, failmsg=%s, relayhost=%s, relayport=%s, desc=%s]",
                failflag,failmsg,relayhost,relayport,description);
    }

}
