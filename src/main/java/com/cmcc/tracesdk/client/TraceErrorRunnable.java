/*
 * Runnable that sends device info through TraceManager, holding the context weakly so a pending
 * task does not keep it from being collected; a null context makes run do nothing.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;

import app.trace.TraceManager;

import java.lang.ref.WeakReference;

public class TraceErrorRunnable implements Runnable {
    private WeakReference<Context> contextRef;

    public TraceErrorRunnable(Context context) {
        if (context != null) {
            contextRef = new WeakReference<Context>(context);
        }
    }

    @Override
    public void run() {
        if (contextRef != null) {
            TraceManager.getInstance().sendDeviceInfo(contextRef.get());
        }
    }
}
