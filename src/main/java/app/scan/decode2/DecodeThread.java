/*
 * Runs decoding on its own looper thread: the constructor gathers ZXing decode hints, run()
 * creates a DecodeHandler with them, and getHandler() returns that handler once it exists. start()
 * must be called before getHandler(), or the wait on the latch never ends.
 */
package app.scan.decode2;

import android.os.Handler;
import android.os.Looper;

import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public final class DecodeThread extends Thread {

  private final ScanActivity activity;
  /**
   * Holds at most three hints; Hashtable rejects null values, so a null resultPointCallback makes
   * the constructor throw NullPointerException.
   */
  private final Hashtable<DecodeHintType, Object> decodeHints;
  private Handler handler;
  private final CountDownLatch readyLatch;

  public DecodeThread(ScanActivity activity,
               Vector<BarcodeFormat> decodeFormats,
               String characterSet,
               ResultPointCallback resultPointCallback) {

    this.activity = activity;
    readyLatch = new CountDownLatch(1);

    decodeHints = new Hashtable<DecodeHintType, Object>(3);

    // With no formats given, the thread decodes 1D, QR and Data Matrix codes.
    if (decodeFormats == null || decodeFormats.isEmpty()) {
      decodeFormats = new Vector<BarcodeFormat>();

      decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
      decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
      decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
    }

    decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

    if (characterSet != null) {
      decodeHints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }

    decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
  }

  /** Waits until run() has created the handler on this thread's looper. */
  public Handler getHandler() {
    try {
      readyLatch.await();
    } catch (InterruptedException ie) {
      // interruption is ignored; the handler may still be null
    }
    return handler;
  }

  @Override
  public void run() {
    // Prepares this thread's message queue before the handler is built; the latch opens only after
    // the handler is assigned, and loop() then blocks this thread processing its messages.
    Looper.prepare();
    handler = new DecodeHandler(activity, decodeHints);
    readyLatch.countDown();
    Looper.loop();
  }

}
