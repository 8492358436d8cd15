/*
 * Shrinks a Bitmap on a background thread until its JPEG form is about 300 KB or less, then hands
 * the decoded result to a WebViewCallback on the thread that built the compressor. compressAsync
 * starts a worker that stores the result in the bitmap field and posts message 0. CompressHandler,
 * which holds the compressor only weakly, reads that field and calls onIconReceived. The static
 * accessors let the anonymous worker and the nested handler reach the private state.
 */
package app.placeholder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.evrerel.universalapp.index.webcallback.WebViewCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class BitmapCompressor {
    private WebViewCallback callback;
    private Bitmap bitmap;
    private CompressHandler handler;

    public BitmapCompressor(WebViewCallback callback) {
        this.callback = callback;
        // Handler's no-arg constructor binds to the current thread's Looper, so the constructor
        // must run on a thread that has one, and the callback is delivered there.
        this.handler = new CompressHandler(this);
    }

    /**
     * The quality steps go 100, 100, 90 … 0, because the first pass is repeated once inside the
     * loop before q drops. Size is tested in whole kilobytes by integer division: 308,000 bytes
     * counts as 300 and stops, while 308,224 counts as 301 and continues. Once q falls below 0,
     * the loop ends even if the data is still larger.
     */
    private Bitmap compressToLimit(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int q = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        // lower the JPEG quality until the data fits in 300 KB
        while (out.toByteArray().length / 1024 > 300 && q >= 0) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
            q -= 10;
        }
        // Decodes the last JPEG bytes into a new Bitmap, so the caller receives the re-encoded
        // image rather than the input object.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, null);
    }

    public void compressAsync(final Bitmap bitmap) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // With a null input the field keeps its earlier value, yet the message below is
                // still sent, so the callback receives whatever was stored before, possibly null.
                if (bitmap != null) {
                    setBitmap(BitmapCompressor.this, compressImage(BitmapCompressor.this, bitmap));
                }

                Message message = Message.obtain();
                message.what = 0;
                getHandler(BitmapCompressor.this).sendMessage(message);
            }
        });

        thread.start();
    }

    public static Bitmap getBitmap(BitmapCompressor compressor) {
        return compressor.bitmap;
    }

    public static Bitmap setBitmap(BitmapCompressor compressor, Bitmap bitmap) {
        compressor.bitmap = bitmap;
        return bitmap;
    }

    public static Bitmap compressImage(BitmapCompressor compressor, Bitmap bitmap) {
        return compressor.compressToLimit(bitmap);
    }

    public static CompressHandler getHandler(BitmapCompressor compressor) {
        return compressor.handler;
    }

    public static WebViewCallback getCallback(BitmapCompressor compressor) {
        return compressor.callback;
    }

    public static class CompressHandler extends Handler {
        public WeakReference<BitmapCompressor> outerRef;

        public CompressHandler(BitmapCompressor compressor) {
            outerRef = new WeakReference<BitmapCompressor>(compressor);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the compressor has already been garbage-collected, the result is dropped and no
            // callback runs.
            BitmapCompressor outer = outerRef.get();
            if (outer == null) {
                return;
            }

            switch (msg.what) {
                case 0: {
                    outer.getCallback(outer).onIconReceived(outer.getBitmap(outer));
                    break;
                }
            }
        }
    }
}
