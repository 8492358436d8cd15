package com.v3.clsdk.protocol;

/**
 * A request message sent to a camera over a command or stream session. The session and the request
 * code pair it with the camera's answer.
 */
public interface IXmppRequest {
    int getChannelType();

    void setChannelType(int channelType);

    String getReqId();

    int getRequest();

    int getSubrequest();

    int getSession();

    long getTimeout();

    void setTimeout(int timeout);

    /** Whether the sender waits for the camera's answer. */
    boolean needResponse();

    String toJsonString();
}
