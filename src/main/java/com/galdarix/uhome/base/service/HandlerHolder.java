package com.galdarix.uhome.base.service;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A worker thread of the SDK for work that must leave the caller's thread.
 */
public class HandlerHolder {
    private static final HandlerHolder INSTANCE = new HandlerHolder();

    private final Handler handler;

    private HandlerHolder() {
        HandlerThread thread = new HandlerThread("usdk-worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static HandlerHolder getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }
}
