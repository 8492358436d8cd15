package com.evrerel.universalapp.smarthome.hjkh.view.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.client.main.module.feature.view.scan.camera.CameraManager;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan: preview frames go to a decode thread, which reads them with ZXing; a code found is
 * handed to ScanActivity.handleDecode, a frame without one asks for the next frame.
 */
public class CaptureActivityHandler extends Handler {

    private final ScanActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean running = true;

    /**
     * decodeFormats and characterSet may be null: then every format ZXing knows is tried.
     */
    public CaptureActivityHandler(ScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        decodeThread = new HandlerThread("ScanDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == AppResources.IdRes.decode) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        CameraManager.getInstance().startPreview();
        requestFrame();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            obtainMessage(AppResources.IdRes.decode_succeeded, result).sendToTarget();
        } else {
            obtainMessage(AppResources.IdRes.decode_failed).sendToTarget();
        }
    }

    private void requestFrame() {
        if (running) {
            CameraManager.getInstance().requestPreviewFrame(decodeHandler, AppResources.IdRes.decode);
            activity.hideSoftInput();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == AppResources.IdRes.decode_succeeded && running) {
            try {
                activity.handleDecode((Result) message.obj, null);
            } catch (Exception e) {
                requestFrame();
            }
        } else if (message.what == AppResources.IdRes.decode_failed || message.what == AppResources.IdRes.restart_preview) {
            requestFrame();
        }
    }

    /**
     * Stops decoding and the preview, and ends the decode thread.
     */
    public void quit() {
        running = false;
        CameraManager.getInstance().stopPreview();
        decodeThread.quit();
        removeMessages(AppResources.IdRes.decode_succeeded);
        removeMessages(AppResources.IdRes.decode_failed);
        removeMessages(AppResources.IdRes.restart_preview);
    }
}
