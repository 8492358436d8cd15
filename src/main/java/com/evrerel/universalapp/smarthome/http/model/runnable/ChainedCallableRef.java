/*
 * Keeps a doubly linked chain of pending Callables. Each node wraps its Callable in a
 * StaticCallable, which unlinks the node as soon as it starts running. insertAfter and both remove
 * methods change links only while holding the node's lock, yet they also write the prev and next
 * fields of neighbouring nodes. Links therefore stay consistent across threads only if every node
 * in one chain shares the same Lock. remove(Runnable) finds a later node by reference, unlinks it
 * and returns its StaticCallable.
 */
package com.evrerel.universalapp.smarthome.http.model.runnable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log2.TagLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * 线程安全的双向链节点，将节点解绑操作放置到真正执行处
 */

public class ChainedCallableRef {
    private static TagLogger sMyLogger = TagLogger.getLogger("ChainedCallableRef");

    @Nullable
    public ChainedCallableRef prev;

    @Nullable
    public ChainedCallableRef next;

    @NonNull
    public final Callable callable;

    //线程锁
    @NonNull
    public Lock lock;

    @NonNull
    public StaticCallable staticCallable;


    /**
     * 参数是该节点的线程锁和真实需要执行的Callable
     */
    public ChainedCallableRef(@NonNull Lock _lock, @NonNull Callable _callable) {
        callable = _callable;
        lock = _lock;
        // The StaticCallable refers to the callable and to this node only weakly, so holding it
        // keeps neither alive. The node itself holds its callable strongly through the final
        // field.
        staticCallable = new StaticCallable(new WeakReference<Callable>(callable), new WeakReference<ChainedCallableRef>(this));
    }

    public void insertAfter(@NonNull ChainedCallableRef r) {
        sMyLogger.error("insertAfter start");
        lock.lock();
        try {
            // Splices r between this node and its old successor: for A<->C, A.insertAfter(B) gives
            // A<->B<->C. Any links r already had are overwritten, not unlinked.
            if (next != null) {
                next.prev = r;
            }
            r.next = next;
            next = r;
            r.prev = this;
            sMyLogger.error("insertAfter end");
        } finally {
            lock.unlock();
        }
    }

    /**
     * 从双向链上将该节点移除
     */
    public StaticCallable remove() {
        sMyLogger.error("remove start");
        lock.lock();
        try {
            // Joins the two neighbours to each other, then clears this node's own links, so a
            // second remove changes nothing. The StaticCallable is returned either way.
            if (prev != null) {
                prev.next = next; //prev.next指向自己的后一节点
            }
            if (next != null) {
                next.prev = prev; //next.prev指向自己的前一节点
            }
            prev = null;
            next = null;
            sMyLogger.error("remove end");
        } finally {
            lock.unlock();
        }
        return staticCallable;
    }

    /**
     *  通过这个remove移除指定节点，真正执行移除指定节点的也是remove
     */
    @Nullable
    public StaticCallable remove(Runnable obj) {
        sMyLogger.error("remove obj start");
        lock.lock();
        try {
            // The search begins at next, so this node itself is never matched, and the match is by
            // reference. r.remove() locks r.lock while this lock is held, which re-enters when
            // both are the same reentrant lock. Returns null when no later node holds obj.
            ChainedCallableRef r = next;
            while (r != null) {
                if (r.callable == obj) {
                    sMyLogger.error("remove obj end");
                    return r.remove();
                }
                r = r.next;
            }
        } finally {
            lock.unlock();
        }
        sMyLogger.error("remove obj null and end");
        return null;
    }

}
