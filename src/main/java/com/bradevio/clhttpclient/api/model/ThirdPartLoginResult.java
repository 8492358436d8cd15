package com.bradevio.clhttpclient.api.model;

/** The cloud's answer to a sign-in with another platform's account: code 0 or 200 and the sign-in. */
public class ThirdPartLoginResult {
    public int code = -1;
    public String msg;
    public CloudLoginResult data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CloudLoginResult getData() {
        return data;
    }
}
