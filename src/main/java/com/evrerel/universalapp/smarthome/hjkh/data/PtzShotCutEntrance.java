/*
 * Pairs a Bitmap with a PtzPositionInfo for one saved camera position. Both start null and are set
 * only through the setters.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.graphics.Bitmap;

import com.bradevio.clsdk.model.PtzPositionInfo;

import java.io.Serializable;

/**
 * 快捷位置实体
 */

public class PtzShotCutEntrance implements Serializable{

    /**
     * Held by reference; setBitmap stores the caller's Bitmap object.
     */
    private Bitmap bitmap;

    private PtzPositionInfo ptzPositionInfo;

    public PtzShotCutEntrance() {
    }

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
