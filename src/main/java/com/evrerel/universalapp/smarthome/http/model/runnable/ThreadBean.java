/*
 * Abstract task whose call runs the subclass's run and then returns the name given at
 * construction, so a Future obtained by submitting it yields that name.
 */
package com.evrerel.universalapp.smarthome.http.model.runnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * 实现 Callable<String> 接口，执行 run() 后返回自己的名称
 */
public abstract class ThreadBean implements Callable<String> {
    private String name;  //标记
    /**
     * Assigned only through setFuture; nothing in this class sets or reads it otherwise.
     */
    private Future mFuture;//线程的运行结果，使用 get() 方法可以获得返回值，或者抛出线程中的异常

    public ThreadBean(String name) {
        this.name = name;
    }

    @Override
    public String call() throws Exception {
        //执行完自己的任务之后，返回自己的标记
        run();
        return name;
    }

    public abstract void run();

    public String getName() {
        return name;
    }

    public void setFuture(Future mFuture) {
        this.mFuture = mFuture;
    }

    public Future getFuture() {
        return mFuture;
    }

}
