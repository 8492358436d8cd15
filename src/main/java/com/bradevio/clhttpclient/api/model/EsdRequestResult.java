/*
 * Holds a failure flag and message, with plain accessors and a bracketed toString.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.Locale;

public class EsdRequestResult {
    /**
     * Defaults to 0 when unset, unlike the -1 default in BellWakeUpResult and
     * BindWiredCameraInfoResult.
     */
    public int failflag;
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

    /**
     * A fixed Locale.CHINA keeps the %d output independent of the device's default locale.
     */
    @Override
    public String toString() {
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s]", failflag, failmsg);
    }
}
