package com.zenritor.community.feature.my_home.entity;

/**
 * A camera shared to a store: the camera's cloud id and the share body, a JSON array of the
 * stores' accounts.
 */
public class ShareOrgReqSD {
    private final String cameraId;
    private final String requestBody;

    public ShareOrgReqSD(String cameraId, String requestBody) {
        this.cameraId = cameraId;
        this.requestBody = requestBody;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getRequestBody() {
        return requestBody;
    }
}
