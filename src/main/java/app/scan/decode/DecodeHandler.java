/*
 * Runs on the decode thread's looper and turns preview frames into barcode results with ZXing. A
 * decode message carries the frame bytes and size. The frame is sampled for brightness, rotated
 * natively, cropped to the view's crop rectangle and decoded, with a thumbnail retry unless only
 * one-dimensional codes are wanted. Results, failures and light levels go back as messages to the
 * capture view's handler, and a quit message stops the loop. After a success, decodeSucceeded
 * makes the next frame be skipped.
 */
package app.scan.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.jni.ZxingDecodeJni;
import com.evrerel.universalapp.smarthome.guide.scan.camera.callback.CaptureView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class DecodeHandler extends Handler {

	private final CaptureView activity;
	private final MultiFormatReader reader;
	private boolean running = true;
	
	private volatile boolean decodeSucceeded = false;
	private long lastLightCheck =  System.currentTimeMillis();
	/**
	 * Last three average brightness values. They start at full white, so darkness is reported only
	 * after three dark samples; the array is static and shared by all handler instances.
	 */
	private static final long[] LUMINANCE_SAMPLES = {255, 255, 255};
	private int sampleIndex = 0;
	/**
	 * Ring buffer write: the index wraps modulo the length, so with three slots the fourth sample
	 * overwrites the first.
	 */
	void addSample(long average) {
		int s_count = LUMINANCE_SAMPLES.length;
		sampleIndex = sampleIndex % s_count;
		LUMINANCE_SAMPLES[sampleIndex] = average;
		sampleIndex++;
	}

	public DecodeHandler(CaptureView activity,
			Map<DecodeHintType, Object> hints, int decodeType) {
		reader = new MultiFormatReader();
		reader.setHints(hints);
		this.activity = activity;
		this.decodeType = decodeType;
	}

	private int decodeType;

	private int frameCount;

	@Override
	public void handleMessage(Message message) {
		// After quit, any message still in the queue is ignored.
		if (!running) {
			return;
		}
		int msgId = message.what;
		if(msgId == AppResources.IdRes.decode) {
			try {
				// arg1 and arg2 carry the frame width and height.
				decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
			}catch(Exception e) {
				if(e.getMessage() != null) {
					Log.d("DecodeHandler", e.getMessage());
				}
				// Any exception while decoding becomes a decode_failed message to the capture
				// view's handler, when one exists.
				Handler hd = activity.getHandler();
				if(hd != null) {
					Message mfailed = Message.obtain(hd, AppResources.IdRes.decode_failed);
					try {
						mfailed.sendToTarget();
					}catch(Exception de) {
						if(de.getMessage() != null) {
							Log.d("DecodeHandler", de.getMessage());
						}
					}
				}
			}
        }else if (msgId == AppResources.IdRes.quit) {
            running = false;
            // Quitting the looper returns from Looper.loop in DecodeThread.run, ending the thread.
            Looper.myLooper().quit();
        }
	}

    /**
     * Renders the crop's thumbnail to ARGB pixels and stores it as a quality 50 JPEG under
     * barcode_bitmap.
     */
    private static void addThumbnail(PlanarYUVLuminanceSource p_source, Bundle p_bundle) {
        int[] t = p_source.renderThumbnail();
        int w = p_source.getThumbnailWidth();
        Bitmap bmp = Bitmap.createBitmap(t, 0, w, w,
                p_source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
        p_bundle.putByteArray("barcode_bitmap", out.toByteArray());
    }
	
	// 解扫描数据
	private void decodeFrame(byte[] data,int width, int height) {

        // The decode size comes from the preview size, not from the message's width and height.
        Camera.Size cameraSize = activity.getCameraManager().getPreviewSize();
		frameCount++;

        // Runs before the skip below, so even a skipped frame feeds the light samples.
        checkLightLevel(data, width, height);

        // One frame right after a success is dropped and the flag cleared, so the frame after it
        // is decoded again.
        if (decodeSucceeded) {

            decodeSucceeded = false;
            return;
        }
        byte[] decodeData = ZxingDecodeJni.rotateData(data, data.length,
                width, height);
        // decode_failed is posted before decoding, on every frame that gets this far, whatever the
        // outcome.
        Handler handler = activity.getHandler();
        if (handler != null) {
            Message msgFailed = Message.obtain(handler, AppResources.IdRes.decode_failed);
            msgFailed.sendToTarget();
        }

        // Swaps width and height in place for the rotated data; e.g. 1920 by 1080 becomes 1080 by
        // 1920.
        int tempWidth = cameraSize.width;
        cameraSize.width = cameraSize.height;
        cameraSize.height = tempWidth;

        Result rawResult = null;
        PlanarYUVLuminanceSource source = createLuminanceSource(decodeData, cameraSize.width,
                cameraSize.height);
        // A null source means there is no crop rectangle, leaving rawResult null.
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
            } finally {
                // Reset after every attempt so no reader state carries over to the next decode.
                reader.reset();
            }

            // 256 decodes one-dimensional codes only; skip the thumbnail retry then
            if (decodeType != 256
                    && (rawResult == null || rawResult.getNumBits() == 0 || rawResult
                    .getText() == null)) {
                // Retries on the crop's smaller thumbnail when the full-size decode failed or came
                // back empty.
                try {
                    int[] t = source.renderThumbnail();
                    RGBLuminanceSource lum = new RGBLuminanceSource(source
                            .getThumbnailWidth(), source.getThumbnailHeight(),
                            t);
                    BinaryBitmap thumbnailBitmap = new BinaryBitmap(
                            new HybridBinarizer(lum));
                    rawResult = reader.decodeWithState(thumbnailBitmap);
                } catch (ReaderException ree) {

                } finally {
                    reader.reset();
                }
            }
        }

        if (rawResult != null) {
            // Without a target handler the result is dropped and decodeSucceeded stays false.
            if (handler != null) {
                Message message = Message.obtain(handler,
                        AppResources.IdRes.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                addThumbnail(source, bundle);
                message.setData(bundle);
                message.sendToTarget();
                decodeSucceeded = true;
            }
        } else {
            decodeSucceeded = false;
        }
    }

    private void checkLightLevel(byte[] data, int width, int height) {

        long now = System.currentTimeMillis();
        // Samples at most once every 50 ms.
        if (now - lastLightCheck < 50) {
            return;
        }
        lastLightCheck = now;

        long sum = 0L;
        long total = width * height;
        // Runs only when the data length is width*height*1.5, the size of a YUV 4:2:0 frame; e.g.
        // 640 by 480 needs 460800 bytes.
        if(Math.abs(data.length - total * 1.5f) < 0.00001){
            // Reads every tenth byte of the luma plane, which fills the first width*height bytes.
            for (int i = 0; i < total; i += 10) {
                int pixel = data[i] & 0xff;
                sum += pixel;
            }

            // Divides by the number of pixels sampled; e.g. a total of 307200 gives 30720 samples.
            long average = sum / (total / 10);
            //保证均值缓存大小永远是固定的
            addSample(average);

            // Dark only when all three samples are 80 or below; one brighter sample clears it.
            boolean isDark = true;
            for (long sample : LUMINANCE_SAMPLES) {
                if(sample > 80){
                    isDark = false;
                    break;
                }
            }
            // Sent each time the check runs, whether dark or not.
            Message.obtain(activity.getHandler(), AppResources.IdRes.decode_weak_light, isDark).sendToTarget();
        }
    }

	public PlanarYUVLuminanceSource createLuminanceSource(byte[] data,
			int width, int height) {
		// The area of the frame to decode; without one, nothing is decoded.
		Rect rect = activity.getCropRect();
		if (rect == null) {
			return null;
		}
		
		return new PlanarYUVLuminanceSource(data, width, height, rect.left,
				rect.top, rect.width(), rect.height(), false);
	}
}
