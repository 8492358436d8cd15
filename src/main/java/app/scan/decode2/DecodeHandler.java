package app.scan.decode2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * Runs on the decode thread's looper. A decode message carries a preview frame (obj, with width
 * and height in arg1 and arg2); the result goes to the scan screen's handler as decode_succeeded
 * or decode_failed. A quit message ends the thread's looper.
 */
final class DecodeHandler extends Handler {

    private final ScanActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    DecodeHandler(ScanActivity activity, Hashtable<DecodeHintType, Object> hints) {
        reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == AppResources.IdRes.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == AppResources.IdRes.quit) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        Handler handler = activity.getHandler();
        if (handler == null) {
            return;
        }
        if (result != null) {
            Message.obtain(handler, AppResources.IdRes.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(handler, AppResources.IdRes.decode_failed).sendToTarget();
        }
    }
}
