package com.evrerel.universalapp.smarthome.guide.scan.camera.core;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import app.scan.camera.AutoFocusManager;
import app.scan.camera.PreviewFrameCallback;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of a scan screen: opens it on a surface, picks the preview size nearest the
 * screen, focuses, switches the torch, and hands single preview frames to the decoder.
 * getCameraResolution is the preview size in the camera's own (landscape) orientation.
 */
public class CameraManager {
    private final Context context;
    private final PreviewFrameCallback previewCallback;
    private Camera camera;
    private AutoFocusManager autoFocusManager;
    private Point cameraResolution;
    private boolean previewing;
    private boolean torchOn;

    public CameraManager(Context context) {
        this.context = context;
        this.previewCallback = new PreviewFrameCallback(this);
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("no back camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        theCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            theCamera.setParameters(parameters);
        }
        Camera.Size preview = theCamera.getParameters().getPreviewSize();
        cameraResolution = new Point(preview.width, preview.height);
    }

    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The camera is landscape: its width faces the screen's longer side.
        int wanted = Math.max(metrics.widthPixels, metrics.heightPixels) * Math.min(metrics.widthPixels, metrics.heightPixels);
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width * size.height - wanted) < Math.abs(best.width * best.height - wanted)) {
                best = size;
            }
        }
        return best;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            cameraResolution = null;
            torchOn = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            autoFocusManager = new AutoFocusManager(context, camera);
            autoFocusManager.startFocus();
        }
    }

    public synchronized void stopPreview() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null && previewing) {
            camera.stopPreview();
            previewCallback.requestPreviewFrame(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the resolution as arg1/arg2.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.requestPreviewFrame(handler, what);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null || on == torchOn) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            torchOn = on;
        }
    }

    public synchronized boolean getTorchState() {
        return torchOn;
    }

    public synchronized Point getCameraResolution() {
        return cameraResolution;
    }

    public synchronized Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }
}
