package com.evrerel.universalapp.smarthome.guide.andlink.model;

/**
 * Answer of the net info sent to a device's cloud: resultCode "0" on success, and an activation
 * page (h5_url) when the cloud asks for one.
 */
public class SendNetInfoResponse {
    private String resultCode;
    private String errorInfo;
    private String h5_url;

    public String getResultCode() {
        return resultCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getH5_url() {
        return h5_url;
    }
}
