/*
 * Capture view that also accepts low-light notices from the decode handler.
 */
package com.evrerel.universalapp.smarthome.guide.scan.camera.callback;

public interface WeakLightCaptureView extends CaptureView {
    void onCameraWeakLightEvent(boolean isWeakLight);
}
