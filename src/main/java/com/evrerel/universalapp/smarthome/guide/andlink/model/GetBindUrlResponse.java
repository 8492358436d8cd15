package com.evrerel.universalapp.smarthome.guide.andlink.model;

/**
 * Answer of a device's bind URL: resultCode "0" with the URL to send the net info to, and a login
 * URL when the device's cloud wants the user to sign in first.
 */
public class GetBindUrlResponse {
    private String resultCode;
    private String errorInfo;
    private String url;
    private String loginUrl;

    public String getResultCode() {
        return resultCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getLoginUrl() {
        return loginUrl;
    }
}
