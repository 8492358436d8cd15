/*
 * Holds a failflag/failmsg pair and an untyped attributes value kept as a Gson JsonElement. That
 * element may be a JSON object, array, primitive or JsonNull, and callers inspect it themselves.
 */
package com.v2.clhttpclient.api.model;

import com.google.gson.JsonElement;

import java.util.Locale;

public class GetProductKeyInfoResult {
    public int failflag = -1;
    public String failmsg;
    /**
     * Left as a JsonElement so any shape of attributes can be kept without a matching class; a
     * Java null and JsonNull both print as "null".
     */
    public JsonElement attributes;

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
        // JsonElement.toString renders the element back as compact JSON text inside the bracketed
        // summary.
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, attributes=%s]", failflag, failmsg, attributes == null ? null : attributes.toString());
    }
}
