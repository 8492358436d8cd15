/*
 * A node in the doubly linked chain that ChainedRunnableHandler grows after a head node, with all
 * links changed under one shared Lock. The node's RunnableWrapper holds the Runnable and this node
 * only weakly, so the chain does not keep the Runnable alive.
 */
package app.core.task;

import app.log2.TagLogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

public class RunnableChainNode {
    private static TagLogger log = TagLogger.getLogger("StaticRunnableChain");
    @NonNull
    public Lock lock;
    @NonNull
    public RunnableWrapper task;
    @Nullable
    public RunnableChainNode next;
    @Nullable
    public RunnableChainNode prev;

    public RunnableChainNode(@NonNull Lock lock, @NonNull Runnable f) {
        this.lock = lock;
        this.task = new RunnableWrapper(new WeakReference(f), new WeakReference(this));
    }

    /**
     * Unlinks this node and returns its wrapper. B.remove() on A-B-C leaves A-C, and the cleared
     * links make a repeat call a no-op.
     */
    public RunnableWrapper remove() {
        log.debug("remove start");
        lock.lock();
        try {
            RunnableChainNode p = prev;
            if (p != null) {
                p.next = next;
            }
            if (next != null) {
                next.prev = p;
            }
            prev = null;
            next = null;
            log.debug("remove end");
            return task;
        } finally {
            lock.unlock();
        }
    }

    /**
     * head.insertAfter(p) on head-X gives head-p-X. Only this node's lock is taken, so the splice
     * is guarded only against code that locks the same Lock.
     */
    public void insertAfter(@NonNull RunnableChainNode p) {
        log.debug("insertAfter start");
        lock.lock();
        try {
            if (next != null) {
                next.prev = p;
            }

            p.next = next;
            next = p;
            p.prev = this;
            log.debug("insertAfter end");
        } finally {
            lock.unlock();
        }
    }
}
