package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import com.v3.clsdk.model.PtzPositionInfo;

/**
 * A HeMu camera's PTZ shortcut: the saved shortcut (picture, name, camera) with the pan-tilt
 * position that it turns the camera to.
 */
public class PtzShortCutInfo extends com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo {

    private PtzPositionInfo ptzPositionInfo;

    public PtzPositionInfo getPtzPositionInfo() {
        return ptzPositionInfo;
    }

    public void setPtzPositionInfo(PtzPositionInfo ptzPositionInfo) {
        this.ptzPositionInfo = ptzPositionInfo;
    }
}
