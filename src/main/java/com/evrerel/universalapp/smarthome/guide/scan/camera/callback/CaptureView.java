/*
 * Contract between the scan handler and the scanning screen: the handler gets the camera manager,
 * crop rectangle and handler from it, passes decode results in, and sets the result and finishes
 * it.
 */
package com.evrerel.universalapp.smarthome.guide.scan.camera.callback;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.evrerel.universalapp.smarthome.guide.scan.camera.core.CameraManager;
import com.google.zxing.Result;

public interface CaptureView {

    void setResult(int resultCode, Intent intent);

    void finish();

    void handleDecode(Result obj, Bundle bundle);

    CameraManager getCameraManager();

    Rect getCropRect();

    Handler getHandler();
}
