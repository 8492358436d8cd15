/*
 * Pairs each cloud status with the lowercase string that forceModifyCloudStatus writes into
 * Constant.CLOUD_STATUS.
 */
package com.evrerel.universalapp.sdk;

public enum SDKCloudStatus {

    VERITFY("veritfy"),

    ONLINE("online");

    private String status;

    SDKCloudStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
