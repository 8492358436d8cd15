// Stand-in for the HF (Hi-Flying) SmartLink library's multicast linker (Wi-Fi provisioning, not
// served). It sends nothing, so no module ever links: once the timeout period has passed, the
// listener hears onTimeOut, on the main thread.
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.OnSmartLinkListener;

public final class MulticastSmartLinker {
    private static final MulticastSmartLinker INSTANCE = new MulticastSmartLinker();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            OnSmartLinkListener current = listener;
            if (current != null) {
                current.onTimeOut();
            }
        }
    };
    private volatile OnSmartLinkListener listener;
    private int timeoutPeriodMs;

    private MulticastSmartLinker() {
    }

    public static MulticastSmartLinker getInstance() {
        return INSTANCE;
    }

    public void setTimeoutPeriod(int timeoutPeriodMs) {
        this.timeoutPeriodMs = timeoutPeriodMs;
    }

    public void setMixSmartLink3(boolean mix) {
    }

    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    public void start(Context context, String password, String[] ssids) {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutPeriodMs);
    }

    public void stop() {
        handler.removeCallbacks(timeout);
    }
}
