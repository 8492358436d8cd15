package com.v2.clhttpclient.api.model;

/** The token that a share id gives access to a shared camera with (code 0), or the error why not. */
public class ShareIdToTokenResult {
    public int code;
    public String token;
    public String error;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getError() {
        return error;
    }
}
