package com.v2.nhe;

import com.v2.clsdk.model.ICameraInfo;

/**
 * The SDK's newer package name for com.v2.clsdk.CLXDeviceSession.
 */
public class CLXDeviceSession extends com.v2.clsdk.CLXDeviceSession {

    public CLXDeviceSession(ICameraInfo cameraInfo) {
        super(cameraInfo);
    }
}
