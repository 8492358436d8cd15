/*
 * Singleton, created when its Holder class loads, that posts runnables onto a Handler bound to the
 * main Looper, either at once or after a delay.
 */
package com.galdarix.uhome.usdk.api.callback;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {
    private Handler handler;

    public static MainThreadExecutor getInstance() {
        return Holder.getInstance();
    }

    private MainThreadExecutor() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0L);
    }

    /**
     * A null runnable is dropped without reaching the Handler; post takes this same path with a
     * zero delay.
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        handler.postDelayed(runnable, delayMillis);
    }

    public static class Holder {
        private static MainThreadExecutor INSTANCE = new MainThreadExecutor();

        private Holder() {
        }

        public static MainThreadExecutor getInstance() {
            return INSTANCE;
        }
    }
}
