/*
 * Runs named ThreadBean tasks on one shared scheduled thread pool sized to the processor count,
 * and tracks which names are running. runThread applies a same-name policy, then submits the bean
 * wrapped by wrapCallable and records it in runningThreads; under policy 3 a blocked bean is
 * parked in pendingThreads instead. When a submitted task ends, TaskExecutor.afterExecute removes
 * its bean by Future and calls resumePending. resumePending reads the task's result as a name and
 * starts a parked bean of that name if none is running. The public methods that change the two
 * lists are synchronized on the singleton.
 */
package app.smarthome.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.http.model.runnable.ChainedCallableRef;
import com.evrerel.universalapp.smarthome.http.model.runnable.StaticCallable;
import com.evrerel.universalapp.smarthome.http.model.runnable.ThreadBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * a new thread manager based on thread pool
 */
public class ThreadManager2 {
    private static TagLogger logger = TagLogger.getLogger("yujiayue");
    private CopyOnWriteArrayList<ThreadBean> runningThreads;
    private CopyOnWriteArrayList<ThreadBean> pendingThreads;
    /**
     * One pool for the whole process, with a core size equal to the processors available when the
     * class loads.
     */
    private static TaskExecutor executor = new TaskExecutor(Runtime.getRuntime().availableProcessors());
    private final static ThreadManager2 instance = new ThreadManager2();

    private static Lock lock = new ReentrantLock();
    /**
     * Head of the chain. wrapCallable links each new wrapper after it, and every link is built
     * with the same shared lock.
     */
    private static ChainedCallableRef callableChain = new ChainedCallableRef(lock, null);

    /**
     * Rejects null, then wraps the callable in a ChainedCallableRef linked into the chain and
     * returns its staticCallable, which is what the pool runs.
     */
    private static StaticCallable wrapCallable(@NonNull Callable callable) {
        Objects.requireNonNull(callable, "Runnable can't be null");
        ChainedCallableRef callableRef = new ChainedCallableRef(lock, callable);
        callableChain.insertAfter(callableRef);
        return callableRef.staticCallable;
    }
    public static class TaskExecutor extends ScheduledThreadPoolExecutor {

        /**
         * Constructs a TaskExecutor with the given core pool size
         *
         */
        public TaskExecutor(int nRocessorsNum) {
            super(nRocessorsNum);
        }
        @Override
        public void afterExecute(Runnable r, Throwable t){
            super.afterExecute(r,t);
            if(r instanceof Future){
                Future future = (Future) r;
                // Removal comes before resuming so that the finished bean no longer counts as
                // running when resumePending checks its name.
                ThreadManager2.getInstance().removeFinished(future);
                ThreadManager2.getInstance().resumePending(future);
            }
        }
    }
    private ThreadManager2(){
        runningThreads = new CopyOnWriteArrayList<>();
        pendingThreads = new CopyOnWriteArrayList<>();
    }

    private ThreadBean findPendingThread(String name) {
        // Returns the first parked bean with this name, in the order the beans were parked.
        if (pendingThreads != null && pendingThreads.size() > 0) {
            for (ThreadBean tb : pendingThreads) {
                if (tb.getName().equals(name)) {
                    return tb;
                }
            }
        }
        return null;
    }
    /**
     * 获取单例
     */
    public static ThreadManager2 getInstance(){
        return instance;
    }

    private void removeThreads(List<ThreadBean> tb) {
        if (tb == null) {
            logger.error("destroyThread  tb == null >> return;");
            return;
        }
        for (ThreadBean r : tb) {
            runningThreads.remove(r);
        }
    }


    // 0、3：同名任务正在运行时不执行；1：取消正在运行的同名任务后执行；其他：直接执行
    private boolean canRunTask(String name, int sameThreadPolicy) {
        switch (sameThreadPolicy) {
            // Policies 0 and 3 decide the same way here; runThread differs between them only by
            // parking the bean under policy 3.
            case 0: {
                boolean running = isRunning(name);
                if (running) {
                    return false;
                }
            }
            break;
            // Policy 1 cancels, with interruption, every running bean of this name and returns
            // true at once, so the new task can start while the cancelled ones are still
            // finishing.
            case 1: {
                boolean running = isRunning(name);
                if (running) {
                    List<ThreadBean> cas = findThreadsByName(name);
                    if (cas != null) {
                        for (ThreadBean c : cas) {
                            c.getFuture().cancel(true);
                        }
                    }
                    return true;
                }
            }
            break;
            case 3: {
                boolean running = isRunning(name);
                if (running) {
                    return false;
                }
            }
            break;
        }
        return true;
    }


    private List<ThreadBean> findThreadsByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        List<ThreadBean> foundThreads = new ArrayList<>();
        for (ThreadBean tb : runningThreads) {
            if (tb.getName().equals(name)) {
                foundThreads.add(tb);
            }

        }
        // Returns null instead of an empty list when nothing matches, which isRunning relies on.
        return foundThreads.size() > 0 ? foundThreads : null;
    }
    private List<ThreadBean> findThreadsByFuture(Future<String> future) {
        if (future == null) {
            return null;
        }
        List<ThreadBean> foundThreads = new ArrayList<>();
        for (ThreadBean tb : runningThreads) {
            if (tb.getFuture().equals(future)) {
                foundThreads.add(tb);
            }

        }
        return foundThreads.size() > 0 ? foundThreads : null;
    }
    private boolean isRunning(String name) {
        List<ThreadBean> list = findThreadsByName(name);

        boolean isRunning = list != null;

        return isRunning;
    }

    public synchronized void resumePending(Future<String> future) {
        try {
            // afterExecute calls this only after the task has ended, so get() returns without
            // waiting. A cancelled task throws CancellationException, which is caught, so nothing
            // is resumed for it.
            String name = future.get();
            if (!TextUtils.isEmpty(name)) {
                // If a bean of the same name is still running, the parked bean keeps waiting until
                // that bean completes.
                if (findThreadsByName(name) != null) {
                    return;
                }
                ThreadBean mTb = findPendingThread(name);
                if (mTb != null) {
                    pendingThreads.remove(mTb);
                    // The parked bean is resubmitted directly, without canRunTask, because the
                    // name was just checked as not running.
                    mTb.setFuture(executor.submit(wrapCallable(mTb)));
                    runningThreads.add(mTb);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (CancellationException e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean runThread(ThreadBean mTb, int sameThreadPolicy) {
        // A null bean or an empty name is refused with false and is neither run nor parked.
        if (mTb == null || TextUtils.isEmpty(mTb.getName())) {
            logger.error("runThread  StringUtil.isNotEmpty(name, true) == false || runnable == null >> return");
            return false;
        }
        String name = mTb.getName();
        logger.debug("\n runThread  name = " + name);
        if (!canRunTask(name, sameThreadPolicy)) {
            logger.warning("Task is running");
            // 等同名任务结束后再执行
            if (sameThreadPolicy == 3) {
                // Only policy 3 parks the bean; under policy 0 the task is dropped and false is
                // returned.
                pendingThreads.add(mTb);
            }
            return false;
        }

        // The task may finish before the bean is recorded. afterExecute's removeFinished is
        // synchronized on this instance, so it waits until runThread returns and the bean is in
        // runningThreads.
        Future<String> future = executor.submit(wrapCallable(mTb));
        mTb.setFuture(future);
        runningThreads.add(mTb);
        logger.debug("runThread  added name = " + name + "; mThreadList.size() = " + runningThreads.size() +"\n");
        return true;
    }

    public synchronized void removeFinished(Future<String> future) {
        // A null Future or no match leaves runningThreads unchanged; removeThreads only logs the
        // null list.
        removeThreads(findThreadsByFuture(future));
    }
}
