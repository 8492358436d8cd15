/*
 * Runs a subclass's doInBackground2 once on a shared thread pool and delivers progress and the
 * final result on the main thread through a lazily created Handler. execute moves the task from
 * PENDING to RUNNING, calls onPreExecute on the caller's thread and submits a FutureTask wrapping
 * a WorkerCallable; the callable runs the work and posts its result, while the FutureTask's done
 * hook posts a null result only when the callable never started. On the main thread the result
 * message calls onCancelled if cancel was called, otherwise onPostExecute, and then marks the task
 * FINISHED.
 */
package com.galdarix.library.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.galdarix.library.common.log.Logger2;

import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BackgroundTask<Params, Progress, Result> {

    /**
     * Indicates the current status of the task. Each status will be set only
     * once during the lifetime of a task.
     */
    public enum Status2 {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link BackgroundTask#onPostExecute} has finished.
         */
        FINISHED,
    }

    private static final String logTag = "uSDKAsyncTask";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core threads are twice the CPU count minus one, clamped to 2..4: eight CPUs give min(7,4)=4,
     * so 8 core and 17 maximum threads; one CPU gives max(2,0)=2, so 4 core and 9 maximum.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4)) * 2;
    private static final int MAXIMUM_POOL_SIZE = CORE_POOL_SIZE * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 60;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "uSDKAsyncTask #" + counter.getAndIncrement());
        }
    };
    /**
     * Holds up to 128 waiting tasks; threads beyond the core count start only once this queue is
     * full, and past the maximum the rejection handler takes over.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(
            128);

    public static final Executor THREAD_POOL_EXECUTOR;
    private static volatile Executor defaultExecutor;

    public static class ResultHandler extends Handler {
        public ResultHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Runs on the main looper; a result message passes the first data element to the task's
         * finish step, a progress message passes the whole array to onProgressUpdate.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void handleMessage(Message msg) {
            BackgroundTask.TaskResult result = (BackgroundTask.TaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    finishTask(result.task, result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }

    /**
     * Doubles the maximum pool size and retries when the pool is saturated.
     */
    public static class RejectedTaskHandler implements RejectedExecutionHandler {
        private RejectedTaskHandler() {
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // Once the pool is shut down the rejected runnable is dropped without any exception;
            // otherwise the limit grows on each rejection and nothing here lowers it again.
            if (!executor.isShutdown()) {
                executor.setMaximumPoolSize(executor.getMaximumPoolSize() * 2);
                executor.execute(r);
            }
        }
    }

    /**
     * Pairs a task with the values of one main-thread message, so the single shared handler knows
     * which task to call back.
     */
    public static class TaskResult<Data> {
        public final BackgroundTask task;
        public final Data[] data;

        @SuppressWarnings("unchecked")
        public TaskResult(BackgroundTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    private static final int MESSAGE_POST_RESULT = 0x1;

    private static final int MESSAGE_POST_PROGRESS = 0x2;

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                POOL_WORK_QUEUE, THREAD_FACTORY, new RejectedTaskHandler());
        // Core threads also exit after 60 idle seconds, so an idle pool holds no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
        defaultExecutor = THREAD_POOL_EXECUTOR;
    }

    private static Handler handler;

    private static Handler getHandler() {
        // Built under the class lock so concurrent first calls create one handler; it binds to the
        // main looper, so any thread may create it.
        synchronized (BackgroundTask.class) {
            if (handler == null) {
                handler = new ResultHandler();
            }
        }
        return handler;
    }

    private final WorkerCallable<Params, Result> worker;
    private final FutureTask<Result> future;

    /**
     * Volatile because execute and finish write it on different threads from those calling
     * getStatus.
     */
    private volatile Status2 status = Status2.PENDING;

    /**
     * Set only by cancel(); read through isTaskInvoked, which picks onCancelled over onPostExecute
     * and stops publishProgress.
     */
    private final AtomicBoolean taskInvoked = new AtomicBoolean();
    /**
     * Set by the worker as soon as it starts running, so done() posts a null result only for a
     * task cancelled before it ever ran.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();

    /**
     * Creates a new asynchronous task that runs with background thread priority.
     */
    public BackgroundTask() {
        this(Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Creates a new asynchronous task whose work runs with the given thread priority.
     */
    public BackgroundTask(final int priority) {
        worker = new WorkerCallable<Params, Result>() {
            @Override
            public Result call() throws Exception {
                // Marking the start first means the result is posted once: by this callable when
                // it runs, or by done() when it never started.
                cancelled.set(true);
                Process.setThreadPriority(priority);
                // The result is sent to the main thread here and also returned, so it becomes the
                // future's value for getResult.
                return (Result) postResultFor(BackgroundTask.this, doInBackground2(params));
            }
        };
        future = new FutureTask<Result>(worker) {
            @Override
            public void done() {
                try {
                    // get() does not block here because the future is already complete; a
                    // cancelled future throws CancellationException and a failed doInBackground2
                    // throws ExecutionException.
                    deliverResult(BackgroundTask.this, get());
                } catch (InterruptedException e) {
                    Log.w(logTag, e);
                } catch (ExecutionException e) {
                    // A failure in doInBackground2 is rethrown with its original cause on the pool
                    // thread that ran the future.
                    throw new RuntimeException("An error occured while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    deliverResult(BackgroundTask.this, null);
                }
            }
        };
        Logger2.debug(String.format(Locale.ENGLISH, "uSDKAsyncTask-work queue size:%d-pool size:%d", POOL_WORK_QUEUE.size(), ((ThreadPoolExecutor) THREAD_POOL_EXECUTOR).getPoolSize()));
    }

    private Result postResult(Result result) {

        Message message = getHandler().obtainMessage(MESSAGE_POST_RESULT,
                new BackgroundTask.TaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    private void deliverResultIfNotCancelled(Result result) {
        if (!cancelled.get()) {
            postResult(result);
        }
    }

    private void finish(Result result) {
        // Runs on the main thread: a task on which cancel was called gets onCancelled even if
        // doInBackground2 returned normally.
        if (isTaskInvoked()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        status = Status2.FINISHED;
    }

    /**
     * Called on the main thread instead of {@link #onPostExecute} when the task was cancelled.
     */
    public void onCancelled(Result result) {
        onCancelled();
    }

    public void onCancelled() {
    }

    /**
     * Returns the current status of this task.
     *
     * @return The current status.
     */
    public final Status2 getStatus() {
        return status;
    }

    /**
     * <p>
     * Returns <tt>true</tt> if this task was cancelled before it completed
     * normally.
     * </p>
     *
     * @return <tt>true</tt> if task was cancelled before it completed
     * @see #cancel(boolean)
     */
    public final boolean isTaskInvoked() {
        return taskInvoked.get();
    }

    /**
     * The flag is set even when the future is already complete and cancel returns false, so a
     * result still waiting in the main queue then goes to onCancelled.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        taskInvoked.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final Result getResult() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public final Result getResultWithTimeout(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    public abstract Result doInBackground2(Params... params);

    public void onPreExecute() {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public void onPostExecute(Result result) {
    }

    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(defaultExecutor, params);
    }

    private final BackgroundTask<Params, Progress, Result> executeOnExecutor(
            Executor exec, Params... params) {
        // Each task runs at most once: a second execute throws whether the first is still running
        // or finished.
        if (status != Status2.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed " + "(a task can be executed only once)");
                default:
                    break;
            }
        }
        // The status changes before onPreExecute runs on the calling thread, and params are stored
        // on the worker before submission so the pool thread sees them.
        status = Status2.RUNNING;
        onPreExecute();
        worker.params = params;
        exec.execute(future);

        return this;
    }

    public final void publishProgress(Progress... values) {
        // Progress is dropped after cancel; otherwise it is queued to the main thread and may
        // arrive after the work has moved on.
        if (!isTaskInvoked()) {
            getHandler().obtainMessage(MESSAGE_POST_PROGRESS,
                    new BackgroundTask.TaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    /**
     * Raw-typed bridge that lets the shared handler call the generic finish with an untyped
     * result.
     */
    private static void finishTask(BackgroundTask task, Object result) {
        task.finish(result);
    }

    @SuppressWarnings("rawtypes")
    public static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        public Params[] params;

        private WorkerCallable() {
        }
    }

    /**
     * Raw-typed bridges that let the anonymous worker and future reach the instance methods with
     * an untyped result.
     */
    private static Object postResultFor(BackgroundTask task, Object result) {
        return task.postResult(result);
    }

    private static void deliverResult(BackgroundTask task, Object result) {
        task.deliverResultIfNotCancelled(result);
    }

    /**
     * Runs a plain runnable on the default executor, with no status tracking or main-thread
     * callbacks.
     */
    public static void runOnDefaultExecutor(Runnable runnable) {
        defaultExecutor.execute(runnable);
    }
}
