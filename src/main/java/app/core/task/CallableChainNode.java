/*
 * A node in a doubly linked chain of pending Callables, whose links change only under a Lock given
 * by the caller. Each node wraps its Callable in a CallableWrapper that holds both the Callable
 * and this node weakly, so the chain does not keep the Callable alive. Running the wrapper unlinks
 * the node.
 */
package app.core.task;

import app.log2.TagLogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

public class CallableChainNode {
    private static TagLogger log = TagLogger.getLogger("ChainedCallableRef");
    @NonNull
    public Lock lock;
    @NonNull
    public CallableWrapper task;
    @Nullable
    public CallableChainNode next;
    @Nullable
    public CallableChainNode prev;

    public CallableChainNode(@NonNull Lock lock, @NonNull Callable f) {
        this.lock = lock;
        this.task = new CallableWrapper(new WeakReference(f), new WeakReference(this));
    }

    /**
     * Joins prev and next around this node, clears its own links and returns its wrapper. Removing
     * B from A-B-C leaves A-C, and a second call finds no links and changes nothing.
     */
    public CallableWrapper remove() {
        log.error("remove start");
        lock.lock();
        try {
            CallableChainNode p = prev;
            if (p != null) {
                p.next = next;
            }
            if (next != null) {
                next.prev = p;
            }
            prev = null;
            next = null;
            log.error("remove end");
            return task;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Puts p directly after this node, so head-X becomes head-p-X and the newest insert comes
     * first. Only this node's lock is taken, so the splice is guarded only against code that locks
     * the same Lock.
     */
    public void insertAfter(@NonNull CallableChainNode p) {
        log.error("insertAfter start");
        lock.lock();
        try {
            if (next != null) {
                next.prev = p;
            }

            p.next = next;
            next = p;
            p.prev = this;
            log.error("insertAfter end");
        } finally {
            lock.unlock();
        }
    }
}
