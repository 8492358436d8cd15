/*
 * Handler bound to a given Looper that passes each message reaching handleMessage to a weakly held
 * Callback; posted Runnables run through the base Handler.
 */
package app.core.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class WeakCallbackHandler extends Handler {
    private final WeakReference<Callback> callbackRef = null;

    public WeakCallbackHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (callbackRef == null) {
            return;
        }
        Callback callback = callbackRef.get();
        if (callback == null) {
            return;
        }
        callback.handleMessage(msg);
    }


}
