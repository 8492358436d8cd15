/*
 * Pairs a thumbnail bitmap with a PTZ preset position for one shortcut button. Both start null and
 * are filled only through the setters, with no logic beyond storing them.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import android.graphics.Bitmap;

import com.v3.clsdk.model.PtzPositionInfo;

/**
 * 快捷按钮入口模型
 */
public class PtzShotCutEntrance {
    /**
     * 缩略图
     */
    private Bitmap bitmap;
    /**
     * 预置位信息
     */
    private PtzPositionInfo ptzPositionInfo;

    public PtzShotCutEntrance(){}

    public Bitmap getBitmap() {
        return bitmap;
    }

    public PtzPositionInfo getPtzPositionInfo() {
        return ptzPositionInfo;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPtzPositionInfo(PtzPositionInfo ptzPositionInfo) {
        this.ptzPositionInfo = ptzPositionInfo;
    }
}
