/*
 * Runs relay IP and port lookups as GetRelayIpPortTask objects on a bounded thread pool. Every
 * task gets the logon-server info given at construction. Results reach the caller's callback on
 * the worker thread that ran the lookup.
 */
package com.v3.clsdk;

import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v3.clsdk.constants.SessionDef;
import com.v3.clsdk.model.StreamResultInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class GetRelayIpPortManager {

    private static final String TAG = "GetRelayIpPortManager";

    //核心线程数量
    private final int corePoolSize = 10;
    //最大线程
    private final int maximumPoolSize = 20;
    // 线程时间
    private final int keepAliveSeconds = 1;

    //阻塞队列，保存等待执行的runnable任务
    private final BlockingQueue<Runnable>              workQueue    = new LinkedBlockingQueue<>(15);
    /**
     * Worker threads are named with a counter starting at 1; fallback threads from execute share
     * this counter.
     */
    private final ThreadFactory                        threadFactory = new ThreadFactory() {

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Get Relay IP And Port Task #" + threadNumber.getAndIncrement());
        }
    };


    /**
     * Threads beyond the 10 core threads start only once the 15-slot queue is full, and they idle
     * out after 1 second. At most 10 + 15 + 10 = 35 tasks can be held; a task rejected beyond that
     * runs on a thread of its own (see execute).
     */
    private final ThreadPoolExecutor executor  = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory);

    private SessionDef.IGetLogonServerInfo logonServerInfo;

    /**
     * This single info source is shared by every task this manager starts.
     */
    public GetRelayIpPortManager(SessionDef.IGetLogonServerInfo logonServerInfo) {
        this.logonServerInfo = logonServerInfo;
    }

    /**
     * The int named streamId here becomes the task's streamType.
     */
    public void start(String account, String did, String channel, String token, int streamId,
                      String signStr, String uiRandomStr, CLCallback<StreamResultInfo> receiver) {
        startTask(account, did, channel, token, streamId, signStr, uiRandomStr, receiver);
    }

    private void startTask(String account, String did, String channel, String token,int streamType,
                           String signStr, String uiRandomStr, CLCallback<StreamResultInfo> receiver) {
        GetRelayIpPortTask task = new GetRelayIpPortTask(logonServerInfo,receiver,account, did, channel, token, streamType,
                signStr, uiRandomStr);

        execute(task);
    }


    /**
     * Submission is serialized on the executor. If it throws, for example when the pool rejects
     * the task, the stack trace is printed and the task runs on a new thread from the same
     * factory, so it still runs.
     */
    private void execute(ITaskRunnable command) {
        try {
            synchronized (executor) {
                executor.execute(command);
            }
        } catch (Exception e) {
            e.printStackTrace();
            threadFactory.newThread(command).start();
        }

    }
}
