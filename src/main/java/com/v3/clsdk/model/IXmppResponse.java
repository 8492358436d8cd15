package com.v3.clsdk.model;

/** A camera's answer to a request message: its result code and the request that it answers. */
public interface IXmppResponse {
    int getResponse();

    int getResponseRequest();

    int getResponseSubrequest();

    int getSequence();

    int getSession();
}
