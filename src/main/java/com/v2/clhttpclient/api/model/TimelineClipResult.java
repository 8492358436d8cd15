package com.v2.clhttpclient.api.model;

/** The cloud's answer to making a clip of a camera's recording: code 0 on success, else why not. */
public class TimelineClipResult {
    public int code = -1;
    public String description;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
