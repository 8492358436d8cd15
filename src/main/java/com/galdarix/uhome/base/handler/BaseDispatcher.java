package com.galdarix.uhome.base.handler;

import com.galdarix.library.common.thread.MainThreadExecutor;

/**
 * Base of the listener dispatchers: listener callbacks run on the main thread.
 */
public abstract class BaseDispatcher {

    public void dispatch(Runnable runnable) {
        MainThreadExecutor.getInstance().enqueue(runnable);
    }
}
