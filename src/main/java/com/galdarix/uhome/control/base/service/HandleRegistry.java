package com.galdarix.uhome.control.base.service;

import java.util.ArrayList;

/**
 * Hands the cloud user's native handle to the modules that need it: each registered listener
 * hears every handle registered, and the last one when it registers after it.
 */
public abstract class HandleRegistry {
    private static final ArrayList<HandleRegistry> listeners = new ArrayList<>();
    private static Long userHandle;

    public abstract void onUserUpdated(long userID);

    public static synchronized void register(HandleRegistry listener) {
        listeners.add(listener);
        if (userHandle != null) {
            listener.onUserUpdated(userHandle);
        }
    }

    public static synchronized void register(long handle) {
        userHandle = handle;
        for (HandleRegistry listener : listeners) {
            listener.onUserUpdated(handle);
        }
    }
}
