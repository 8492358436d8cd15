/*
 * Runs a looper thread whose DecodeHandler does the barcode decoding. The constructor builds ZXing
 * hints from the mode, run prepares the looper and creates the handler, and getHandler blocks on a
 * latch until that handler exists. The thread must be started before getHandler is called, or the
 * wait never ends unless interrupted.
 */
package app.scan.decode;

import android.os.Handler;
import android.os.Looper;

import com.evrerel.universalapp.smarthome.guide.scan.camera.callback.CaptureView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class DecodeThread extends Thread {
	private int decodeMode;

	private final CaptureView activity;
	private final Map<DecodeHintType, Object> decodeHints;
	private Handler handler;
	private final CountDownLatch handlerReady;

	public DecodeThread(CaptureView activity, int mode) {
		this.activity = activity;
		this.decodeMode = mode;
		handlerReady = new CountDownLatch(1);

		// 创建解扫数据格式参数
		decodeHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		Collection<BarcodeFormat> currentCodeFormats = new ArrayList<BarcodeFormat>();
		// 256: one-dimensional codes, 512: QR codes, 768: both
		switch (mode) {
		case 512:
			currentCodeFormats.addAll(DecodeFormats.getQrFormats());
			break;
		case 256:
			currentCodeFormats.addAll(DecodeFormats.getOneDFormats());
			break;
		case 768:
			currentCodeFormats.addAll(DecodeFormats.getOneDFormats());
			Collection<BarcodeFormat> qrFormats = DecodeFormats.getQrFormats();
			currentCodeFormats.addAll(qrFormats);
			break;
		// Any other mode leaves the format list empty.
		default:
			break;
		}
		decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, currentCodeFormats);
		decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
	}

	public Handler getHandler() {
		try {
			// An interrupt ends the wait early, and the returned handler may then still be null.
			handlerReady.await();
		} catch (InterruptedException ie) {
		}

		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, decodeHints, decodeMode);
		// Released only after the handler is assigned, so callers woken by the latch get it.
		handlerReady.countDown();
		Looper.loop();
	}
}
