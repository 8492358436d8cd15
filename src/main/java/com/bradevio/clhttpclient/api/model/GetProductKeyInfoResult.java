/*
 * Holds a lookup response made of a fail flag, a message and an attributes value kept as a Gson
 * JsonElement, so any JSON shape is accepted. getAttributes returns the element itself rather than
 * its text.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

import java.util.Locale;

public class GetProductKeyInfoResult {
    public int      failflag = -1;
    public String   failmsg;
    public JsonElement attributes; // product详细信息

    public JsonElement getAttributes() {
        return attributes;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setAttributes(JsonElement attributes) {
        this.attributes = attributes;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    @Override
    public String toString() {
        // Prints the attributes as their JSON text, or null when absent; failflag starts at -1 if
        // never set.
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, attributes=%s]", failflag, failmsg,
                (attributes == null ? null : attributes.toString()));
    }
}
