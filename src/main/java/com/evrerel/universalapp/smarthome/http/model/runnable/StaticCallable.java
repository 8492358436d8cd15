/*
 * Runs a delegate Callable after unlinking its ChainedCallableRef node from the chain, reaching
 * both the node and the delegate only through weak references.
 */
package com.evrerel.universalapp.smarthome.http.model.runnable;

import app.log2.TagLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class StaticCallable implements Callable {
    private static TagLogger sMyLogger = TagLogger.getLogger(StaticCallable.class.getSimpleName());
    private final WeakReference<ChainedCallableRef> mReference;
    private final WeakReference<Callable> mDelegate;

    public StaticCallable(WeakReference<Callable> _delegate, WeakReference<ChainedCallableRef> reference) {
        mDelegate = _delegate;
        mReference = reference;
    }

    @Override
    public Object call() throws Exception {
        sMyLogger.error("static run start");
        // Both references are read before anything else. If the node has been collected, the
        // unlink is skipped and the delegate still runs; if the delegate has been collected, call
        // returns null.
        Callable runnable = mDelegate.get();
        ChainedCallableRef ref = mReference.get();
        if (ref != null) {
            ref.remove(); //移除该节点，因为该节点已经开始执行
        } else {
            sMyLogger.error("static reference is null");
        }
        // Exceptions from the delegate reach the caller after the node has already been unlinked.
        if (runnable != null) {
            sMyLogger.error("static running");
            // 真实执行逻辑
            return runnable.call();
        }
        sMyLogger.error("static delegate is null");

        sMyLogger.error("static run start end");
        return null;
    }
}
