package com.belvilor.surveillance.protocol.dev;

import app.json.ApiResponse;

import org.json.JSONObject;

/**
 * get camera detail response
 */
public class CameraDetailResponse extends ApiResponse {

    // 设备信息
    private CameraInfo cameraInfo;

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /**
     * cameraInfo is replaced only when the key is present; otherwise any earlier value stays.
     */
    @Override
    public void parseFrom(JSONObject object) {
        super.parseFrom(object);
        if (object != null && object.has("cameraInfo")) {
            cameraInfo = new CameraInfo();
            // If the value is not a JSON object, optJSONObject returns null and the new
            // CameraInfo keeps its defaults.
            cameraInfo.parseFrom(object.optJSONObject("cameraInfo"));
        }
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }
}
