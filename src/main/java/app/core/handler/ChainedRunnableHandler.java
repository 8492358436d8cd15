package app.core.handler;

import android.os.Looper;

import app.log2.TagLogger;
import app.core.task.RunnableChainNode;
import app.core.task.RunnableWrapper;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ChainedRunnableHandler {
    private final WeakCallbackHandler handler;
    private Lock lock = new ReentrantLock();
    /**
     * Sentinel head with no runnable; every posted task is linked after it under the shared lock.
     */
    private RunnableChainNode chain = new RunnableChainNode(lock, null);

    private static TagLogger log = TagLogger.getLogger("StaticRunnableHandler");

    public ChainedRunnableHandler(@NonNull Looper looper) {
        this.handler = new WeakCallbackHandler(looper);
    }

    /**
     * The newest node goes right after the head. The wrapper holds the runnable weakly, so one
     * collected before it runs is skipped.
     */
    private RunnableWrapper wrapRunnable(@NonNull Runnable r) {
        Objects.requireNonNull(r, "Runnable can't be null");
        RunnableChainNode p = new RunnableChainNode(lock, r);
        chain.insertAfter(p);
        return p.task;
    }

    /**
     * Causes the Runnable r to be added to the message queue.
     * The runnable will be run on the thread to which this handler is
     * attached.
     *
     * @param runnable runnable
     * @return Returns true if the Runnable was successfully placed in to the
     * message queue.
     */
    public final boolean post(@NonNull Runnable runnable) {
        boolean result = handler.post(wrapRunnable(runnable));
        return result;
    }
}
