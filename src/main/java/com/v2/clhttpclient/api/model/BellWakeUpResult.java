/*
 * Carries a fail flag and message plus a relay host, relay port and description, with getters,
 * setters and a bracketed toString.
 */
package com.v2.clhttpclient.api.model;

public class BellWakeUpResult {
    /**
     * Defaults to -1, so an unset flag is distinguishable from 0.
     */
    public int failflag = -1;
    public String failmsg;

    public String relayhost;
    public int relayport;
    public String description;

    public String getDescription() {
        return description;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public String getRelayhost() {
        return relayhost;
    }

    public int getRelayport() {
        return relayport;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public void setRelayhost(String relayhost) {
        this.relayhost = relayhost;
    }

    public void setRelayport(int relayport) {
        this.relayport = relayport;
    }

    @Override
    public String toString() {
        // Uses the default locale and prints relayport through %s, which formats the boxed int as
        // its decimal text; a null host, message or description prints as null.
        return String.format("[failflag=%d, failmsg=%s, relayhost=%s, relayport=%s, desc=%s]",
                failflag, failmsg, relayhost, relayport, description);
    }
}
