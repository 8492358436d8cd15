/*
 * Request naming a camera by string ID, with a time string and an int stream type, each held
 * behind a plain getter and setter.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetCameraUrl extends BaseReq {
    private String cameraId;//主键id
    /**
     * Kept as a String, so whatever time format the caller supplies is sent unchanged.
     */
    private String time;
    private int type;//流的类型

    public String getCameraId() {
        return cameraId;
    }

    @Override
    public String getPath() {
        return ApiUrls.belvilorCameraStreamUrl;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
