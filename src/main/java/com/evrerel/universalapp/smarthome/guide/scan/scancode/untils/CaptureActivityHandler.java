/*
 * Main-thread handler that runs the scan loop between the camera and a separate decode thread. It
 * requests one preview frame at a time for the decode thread, then reacts to the messages that
 * come back. A failed decode asks for the next frame at once. A success hands the result to the
 * view and waits for a restart message. Shutdown sets the state to DONE, stops the preview, asks
 * the decode thread to quit, and drops any pending results.
 */
package com.evrerel.universalapp.smarthome.guide.scan.scancode.untils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.speaker.AppResources;
import app.scan.decode.DecodeThread;

import com.evrerel.universalapp.smarthome.guide.scan.camera.callback.CaptureView;
import com.evrerel.universalapp.smarthome.guide.scan.camera.callback.WeakLightCaptureView;
import com.evrerel.universalapp.smarthome.guide.scan.camera.core.CameraManager;
import com.google.zxing.Result;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public class CaptureActivityHandler extends Handler {


    private final CaptureView activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    /**
     * Guards frame requests: restartPreviewAndDecode only acts in SUCCESS, so at most one restart
     * request is outstanding.
     */
    private State state;

    public enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public CaptureActivityHandler(CaptureView activity, CameraManager cameraManager,
                                  int decodeMode) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity,
                decodeMode);
        decodeThread.start();
        // SUCCESS is set first so that the restartPreviewAndDecode call below passes its guard and
        // requests the first frame.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;
        // If startPreview throws, the exception is printed and swallowed, and no frame is
        // requested.
        try {
            cameraManager.startPreview();
            restartPreviewAndDecode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message message) {
        int idRestartPreview = AppResources.IdRes.restart_preview;
        int idDecodeSucceeded = AppResources.IdRes.decode_succeeded;
        int idDecodeFailed = AppResources.IdRes.decode_failed;
        int idReturnScanResult = AppResources.IdRes.return_scan_result;
        int idDecodeWeakLight = AppResources.IdRes.decode_weak_light;
        int what = message.what;
        // The message ids are read from AppResources on every call and compared in order; an id
        // that matches none of them is ignored.
        if (what == idRestartPreview) {
            restartPreviewAndDecode();
        } else if (what == idDecodeSucceeded) {
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            activity.handleDecode((Result) message.obj, bundle);
        } else if (what == idDecodeFailed) {
            // We're decoding as fast as possible, so when one decode fails, start another.
            state = State.PREVIEW;
            // The next frame goes straight to the decode thread, keeping the state at PREVIEW.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(),
                    AppResources.IdRes.decode);
        } else if (what == idReturnScanResult) {
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
        } else if (what == idDecodeWeakLight) {
            // message.obj must be a Boolean; for views that don't implement the weak-light
            // interface the notice is dropped.
            if (activity instanceof WeakLightCaptureView) {
                ((WeakLightCaptureView) activity).onCameraWeakLightEvent((Boolean) message.obj);
            }
        }
    }

    public void quitSynchronously() {
        // DONE fails the SUCCESS check in restartPreviewAndDecode, so a late restart_preview no
        // longer requests frames.
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), AppResources.IdRes.quit);
        quit.sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end; an interruption is ignored and
            // shutdown continues.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(AppResources.IdRes.decode_succeeded);
        // The decode_failed branch doesn't check the state, so a queued failure would otherwise
        // request another frame after the camera stopped.
        removeMessages(AppResources.IdRes.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Example: SUCCESS → PREVIEW plus one frame request; a second call while in PREVIEW does
        // nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(),
                    AppResources.IdRes.decode);
        }
    }
}
