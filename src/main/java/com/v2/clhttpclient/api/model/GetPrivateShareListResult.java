/*
 * Holds a failflag/failmsg pair and a list of ShareDeviceInfo entries, with getters, setters and a
 * summary string. The list elements are printed through their own toString.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

public class GetPrivateShareListResult {
    public int failflag = -1;
    public String failmsg;
    public List<ShareDeviceInfo> sharelist;

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public List<ShareDeviceInfo> getSharelist() {
        return sharelist;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public void setSharelist(List<ShareDeviceInfo> sharelist) {
        this.sharelist = sharelist;
    }

    @Override
    public String toString() {
        // The null check prints "null" for a missing list instead of calling toString on it; the
        // flag starts at -1 when unset.
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, sharelist=%s]", failflag, failmsg, sharelist == null ? null : sharelist.toString());
    }
}
