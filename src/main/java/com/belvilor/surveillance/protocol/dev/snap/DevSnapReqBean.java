/*
 * Holds the three string parameters of a device snapshot request: the camera, the number of
 * snapshots asked for and the space. DevSnapRequest reads them through the getters when it builds
 * its JSON body.
 */
package com.belvilor.surveillance.protocol.dev.snap;

import app.model.json.JsonBean;

/**
 * 设备抓拍请求实体
 */
public class DevSnapReqBean extends JsonBean {

    /**
     * 摄像机编号
     */
    private String cameraId;
    /**
     * 所需抓拍的数量
     */
    private String snapNum;
    /**
     * 空间号
     */
    private String space;

    public String getCameraId() {
        return cameraId;
    }

    /**
     * The count is kept as a string, so no numeric range is checked here.
     */
    public String getSnapNum() {
        return snapNum;
    }

    public String getSpace() {
        return space;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setSnapNum(String snapNum) {
        this.snapNum = snapNum;
    }

    public void setSpace(String space) {
        this.space = space;
    }
}
