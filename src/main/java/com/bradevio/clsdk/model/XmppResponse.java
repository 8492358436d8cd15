package com.bradevio.clsdk.model;

/** The base incoming message envelope, under this SDK package's name. */
public class XmppResponse extends com.v3.clsdk.model.XmppResponse {

    public XmppResponse(String reason, String jsonString) {
        super(reason, jsonString);
    }
}
