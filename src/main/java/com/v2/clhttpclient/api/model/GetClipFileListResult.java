package com.v2.clhttpclient.api.model;

import java.io.Serializable;

/**
 * The cloud's answer to a clip list request: code 0 for success, its message, and the clips.
 */
public class GetClipFileListResult implements Serializable {

    public int code;
    public String msg;
    public GetClipFileList data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public GetClipFileList getData() {
        return data;
    }
}
