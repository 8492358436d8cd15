package com.bradevio.clhttpclient.api.model;

/** The token that a share id gives access to a shared camera with, or the error why not. */
public class ShareIdToTokenResult {
    public String token;
    public String error;

    public String getToken() {
        return token;
    }

    public String getError() {
        return error;
    }
}
