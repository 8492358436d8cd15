/*
 * Delivers one camera preview frame to a requested Handler. requestPreviewFrame sets the handler
 * and message id. The next onPreviewFrame sends the frame bytes, with the camera resolution as
 * arg1 and arg2, and then clears the handler, so each further frame needs a new request.
 */
package app.scan.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evrerel.universalapp.smarthome.guide.scan.camera.core.CameraManager;

public class PreviewFrameCallback implements Camera.PreviewCallback {
    private static final String TAG = PreviewFrameCallback.class.getSimpleName();

    private Handler handler;
    private int previewMessage;
    private final CameraManager cameraManager;

    public PreviewFrameCallback(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void requestPreviewFrame(Handler handler, int message) {
        this.handler = handler;
        this.previewMessage = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = cameraManager.getCameraResolution();
        Handler thePreviewHandler;
        // The handler is read once into a local so the check and the send use the same value.
        if (cameraResolution != null && null != (thePreviewHandler = handler)) {
            Message message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            // Cleared so later frames are dropped until the next request.
            handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }

}
