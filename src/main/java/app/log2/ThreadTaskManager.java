/*
 * Runs named FutureStringTask jobs on a shared scheduled pool and keeps running and waiting lists
 * keyed by each task's string value. runTask uses the launch type to decide whether a same-named
 * running task blocks, replaces or queues the new one. It then wraps the task in a
 * CallableChainNode linked after a shared dispatcher node, submits it and records it as running.
 * When a job ends, the pool's afterExecute hook removes its entry by future and treats the job's
 * string result as the name of a pending task to start next. All list changes happen under the
 * manager's monitor.
 */
package app.log2;

import android.text.TextUtils;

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

import app.core.task.CallableChainNode;
import app.core.task.CallableWrapper;
import app.core.task.FutureStringTask;

public class ThreadTaskManager {

    private static TagLogger logger = TagLogger.getLogger("chenming");
    private static Lock lock = new ReentrantLock();
    /**
     * Head node shared by every submission; each new node is linked after it using the shared
     * lock.
     */
    private static CallableChainNode dispatcher = new CallableChainNode(lock, null);
    /**
     * Core size equals the processor count.
     */
    private static TaskThreadPool threadPool = new TaskThreadPool(Runtime.getRuntime().availableProcessors());

    private static CallableWrapper submitCallable(@androidx.annotation.NonNull Callable callable) {
        Objects.requireNonNull(callable, "Runnable can't be null");
        CallableChainNode listener = new CallableChainNode(lock, callable);
        dispatcher.insertAfter(listener);
        return listener.task;
    }

    /**
     * Type 1 adds the new task without removing the cancelled ones, so a name can appear here more
     * than once.
     */
    private CopyOnWriteArrayList<FutureStringTask> runningTasks = new CopyOnWriteArrayList<>();

    /**
     * Holds launch type 3 tasks that found a same-named task running; duplicates are allowed.
     */
    private CopyOnWriteArrayList<FutureStringTask> pendingTasks = new CopyOnWriteArrayList<>();

    private FutureStringTask findPendingTask(String guid){
        if (pendingTasks == null || pendingTasks.size() <= 0) {
            return null;
        }

        for (FutureStringTask tb : pendingTasks) {
            // Returns the first queued task with that name.
            if (tb.getValue().equals(guid)) {
                return tb;
            }
        }
        return null;

    }

    private static final ThreadTaskManager instance = new ThreadTaskManager();

    public static ThreadTaskManager getInstance() {
        return instance;
    }

    private ThreadTaskManager() {

    }

    private void removeTasks(List<FutureStringTask> tasks) {
        if (tasks == null) {
            logger.error("destroyThread  tb == null >> return;");
            return;
        }

        for (FutureStringTask tb : tasks) {
            runningTasks.remove(tb);
        }
    }

    // launchType 0: 同名任务运行中则放弃; 1: 取消运行中的同名任务; 3: 同名任务运行中则进入等待队列
    private boolean canRun(String guid, int launchType) {
        // Types 0 and 3 refuse while a same-named task runs; type 1 cancels those tasks with
        // interruption and still allows the new one; any other value always allows it.
        switch (launchType) {
            case 0:
                if (isRunning(guid)) {
                    return false;
                }
                break;
            case 1:
                if (isRunning(guid)) {
                    List<FutureStringTask> tasks = findRunningTasks(guid);

                    if (tasks != null) {
                        for (FutureStringTask tb : tasks) {
                            tb.getFuture().cancel(true);
                        }
                    }
                }
                break;
            case 3:
                if (isRunning(guid)) {
                    return false;
                }
                break;
        }

        return true;
    }

    private List<FutureStringTask> findRunningTasks(String guid) {
        // Returns null rather than an empty list for an empty name or no match, which isRunning
        // relies on.
        if (TextUtils.isEmpty(guid)) {
            return null;
        }

        List<FutureStringTask> tasks = new ArrayList<>();
        for (FutureStringTask tb : runningTasks) {
            if (tb.getValue().equals(guid)) {
                tasks.add(tb);
            }
        }

        if (tasks.size() > 0) {
            return tasks;
        }
        return null;
    }

    private List<FutureStringTask> findTasksByFuture(Future<String> future) {
        if(future == null){
            return null;
        }
        List<FutureStringTask> tasks = new ArrayList<>();
        for (FutureStringTask tb : runningTasks) {
            // Compares each stored future with the one that afterExecute passes in.
            if (tb.getFuture().equals(future)) {
                tasks.add(tb);
            }
        }

        if (tasks.size() > 0) {
            return tasks;
        }
        return null;
    }

    private boolean isRunning(String guid) {
        List<FutureStringTask> tasks = findRunningTasks(guid);
        if (tasks == null) {
            return false;
        }
        return true;
    }

    public void startPendingTask(Future<String> future){
        String guid = null;
        try {
            // The finished job's result names the pending task to start. The job has already
            // completed, so get does not wait, and a cancelled job throws CancellationException
            // and starts nothing.
            guid = future.get();

            if (TextUtils.isEmpty(guid)) {
                return;
            }

            synchronized (this) {
                // A same-named task that is still running keeps the pending one queued.
                List<FutureStringTask> tasks = findRunningTasks(guid);
                if (tasks != null) {
                    return;
                }

                FutureStringTask tb =  findPendingTask(guid);

                if( tb != null){
                    pendingTasks.remove(tb);
                    // Only one pending task starts per finished job, and it goes through the same
                    // chain wrapping as runTask.
                    tb.setFuture(threadPool.submit(submitCallable(tb)));
                    runningTasks.add(tb);
                }
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (CancellationException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true once submitted; false for a null or unnamed task or when canRun refuses, and in
     * that case only launch type 3 queues it.
     */
    public synchronized boolean runTask(FutureStringTask tb, int launchType) {
        if (tb == null || TextUtils.isEmpty(tb.getValue())) {
            logger.error("runThread  StringUtil.isNotEmpty(name, true) == false || runnable == null >> return");
            return false;
        }

        String name = tb.getValue();

        logger.debug("\n runThread  name = " + name);

        if (!canRun(name, launchType)) {
            logger.warning("Task is running");

            if (launchType == 3) {
                pendingTasks.add(tb);
            }

            return false;
        }

        // Submission happens while this monitor is held, and removeFinishedTasks needs the same
        // monitor, so even a job that finishes at once is looked up only after setFuture and add
        // have run.
        tb.setFuture(threadPool.submit(submitCallable(tb)));
        runningTasks.add(tb);

        logger.debug("runThread  added name = " + name + "; mThreadList.size() = " + runningTasks.size() + "\n");
        return true;
    }

    public synchronized void removeFinishedTasks(Future<String> future) {
        List<FutureStringTask> tasks = findTasksByFuture(future);
        removeTasks(tasks);
    }

    public static class TaskThreadPool extends ScheduledThreadPoolExecutor {

        public TaskThreadPool(int corePoolSize) {
            super(corePoolSize);
        }

        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            // Removal comes before the pending start, so a finished task whose result is its own
            // name no longer counts as running and does not block the queued one.
            if(r instanceof Future){
                Future<String> future = (Future<String>) r;
                getInstance().removeFinishedTasks(future);
                getInstance().startPendingTask(future);
            }

        }
    }
}
