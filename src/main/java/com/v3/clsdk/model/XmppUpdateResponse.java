package com.v3.clsdk.model;

/** A camera's answer to a firmware update request, read as the other answers are. */
public class XmppUpdateResponse extends XmppResponse {

    public XmppUpdateResponse(String srcId, String jsonString) {
        super(srcId, jsonString);
    }
}
