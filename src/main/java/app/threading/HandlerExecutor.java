package app.threading;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * An Executor that runs each task on the thread of the given handler.
 */
public class HandlerExecutor implements Executor {
    protected final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
