package com.v2.clsdk.model;

/** Telemetry of one cloud API request (event 70010): where it went, what it sent and the answer's codes. */
public class CLGPAPIReqMessage extends CLGPMessage {
    public String region;
    public String path;
    public String body;
    public int statusCode;
    public int sdkCode;

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setSdkCode(int sdkCode) {
        this.sdkCode = sdkCode;
    }
}
