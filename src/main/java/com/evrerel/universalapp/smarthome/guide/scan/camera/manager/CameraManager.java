package com.evrerel.universalapp.smarthome.guide.scan.camera.manager;

import android.content.Context;

/**
 * The scan camera as the scan screens name it; the work is camera.core.CameraManager's.
 */
public class CameraManager extends com.evrerel.universalapp.smarthome.guide.scan.camera.core.CameraManager {
    public CameraManager(Context context) {
        super(context);
    }
}
