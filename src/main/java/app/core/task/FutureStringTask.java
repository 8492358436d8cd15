/*
 * A Callable that runs the subclass's execute() and then returns the string given at construction.
 * The Future field is only stored and read back for whoever submits the task.
 */
package app.core.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class FutureStringTask implements Callable<String> {
    private Future future;
    private String value;

    public FutureStringTask(String v) {
        this.value = v;
    }

    public Future getFuture() {
        return future;
    }

    public String getValue() {
        return value;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public abstract void execute();

    @Override
    public String call() throws Exception {
        execute();
        return value;
    }
}
