/*
 * Runs doWork repeatedly on an Android Handler. Each run calls doWork and then posts itself again
 * after getInterval milliseconds, until stop or stopAll removes the pending post and clears the
 * handler. Launched tasks are kept in a static list so stopAll can end them together, while stop
 * ends one task and removes it from the list. onStarted and onStopped are optional hooks, called
 * when the task launches and when it is released.
 */
package app.task;

import android.os.Handler;

import app.fileutil.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过 Handler 周期执行的任务
 */
public abstract class RepeatingTask implements Runnable {
    
    /**
     * The instance list.
     */
    private static List<RepeatingTask> activeTasks = new ArrayList<RepeatingTask>();
    
    /**
     * The handler.
     */
    private Handler handler;
    
    /**
     * The running.
     */
    private boolean running = false;
    
    /**
     * @param handler 执行任务的 Handler
     */
    public RepeatingTask(Handler handler) {
        this.handler = handler;
    }
    
    /**
     * Release.
     */
    private void release() {
        onStopped();
        
        // Pending posts are removed and the handler is then set to null, so a run already in
        // progress cannot post again: scheduleNext skips a null handler.
        if (null != this.handler) {
            this.handler.removeCallbacks(this);
        }
        this.handler = null;
        this.running = false;
    }
    
    /**
     * Schedule next.
     */
    private void scheduleNext() {
        if (null != this.handler) {
            try {
                // A failed post is only logged, which leaves the task marked running with nothing
                // scheduled.
                this.handler.postDelayed(RepeatingTask.this, getInterval());
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }
    
    /**
     * 每次执行的任务内容
     */
    public abstract void doWork();
    
    /**
     * 执行间隔
     *
     * @return 间隔(毫秒)
     */
    public abstract long getInterval();
    
    /**
     * Stop all.
     */
    public static void stopAll() {
        // release does not touch the list, so iterating and then clearing it avoids concurrent
        // modification.
        for (RepeatingTask task : activeTasks) {
            task.release();
        }
        
        activeTasks.clear();
    }
    
    /**
     * Checks if is running.
     *
     * @return true, if is running
     */
    public final boolean isRunning() {
        return running;
    }
    
    public void onStarted() {
    
    }
    
    public void onStopped() {
    
    }
    
    public final void start(Handler handler, boolean delayed) {
        // A second start while running is ignored; otherwise the given handler replaces the one
        // passed to the constructor.
        if (isRunning()) {
            return;
        }
        
        this.handler = handler;
        
        launch(delayed);
    }
    
    /**
     * Launch.
     */
    public final void launch(boolean delayed) {
        activeTasks.add(this);
        
        running = true;
        
        // 延迟执行或立即执行
        if (delayed) {
            scheduleNext();
        } else {
            // Without a delay, the first doWork runs at once on the calling thread, before
            // onStarted is called.
            run();
        }
        
        onStarted();
    }
    
    @Override
    public final void run() {
        // The next post is made after doWork returns, so the gap between starts is the work time
        // plus the interval; 50 ms of work with a 1000 ms interval gives about 1050 ms.
        doWork();
        
        scheduleNext();
    }
    
    /**
     * Stop.
     */
    public final void stop() {
        // onStopped runs even if the task was never started, because release does not check
        // running.
        release();
        activeTasks.remove(this);
    }
}
