/*
 * Starts, stops and configures a device SDK as one process-wide singleton whose state moves from
 * UNSTART to STARTING to STARTED. init must run first with the Application context, which is
 * stored in SdkConfig. startSDK, stopSDK and initLog then each run their blocking work on a
 * BackgroundTask and pass the result to a callback. Start and stop launch several services that
 * report back through callbacks into a shared list, then wait on a lock for up to 7000 ms.
 * Reaching STARTED registers a screen listener that stops or restarts the search service, and
 * returning to UNSTART removes it.
 */
package com.galdarix.uhome.usdk.api;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.util.DeviceUtils;
import com.galdarix.library.common.util.MetaDataUtils;
import com.galdarix.library.common.util.SdkRuntime;
import com.galdarix.library.network.dns.SafeDnsSwitch;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.ScreenListener;
import com.galdarix.uhome.base.api.SdkInfo;
import com.galdarix.uhome.base.api.SdkManager;
import com.galdarix.uhome.base.api.UserSession;
import com.galdarix.uhome.base.service.LogService;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.config.model.DeviceConfigManager;
import com.galdarix.uhome.search.manager.ScannerControl;
import com.galdarix.uhome.search.manager.SearchControl;
import com.galdarix.uhome.search.service.SearchService;
import com.galdarix.uhome.trace.manager.TraceManager;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKManagerListener;
import com.galdarix.uhome.usdk.diagnose.DnsTrace;
import com.galdarix.uhome.usdk.diagnose.NetworkMonitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class uSDKManager {

    /**
     * Each constant is one uSDKFeature mask ORed onto zero. DEFAULT combines TRACE, TRACE_DNS and
     * SAFE_DNS but leaves out TRACE_NET_SITUATION, so NetworkMonitor is disabled when startSDK is
     * called without explicit features.
     */
    public static int SDK_FEATURE_NONE = 0;
    public static int SDK_FEATURE_TRACE = SDK_FEATURE_NONE | uSDKFeature.TRACE.mask;
    public static int SDK_FEATURE_TRACE_DNS = SDK_FEATURE_NONE | uSDKFeature.TRACE_DNS.mask;
    public static int SDK_FEATURE_SAFE_DNS = SDK_FEATURE_NONE | uSDKFeature.SAFE_DNS.mask;
    public static int SDK_FEATURE_TRACE_NET_SITUATION = SDK_FEATURE_NONE | uSDKFeature.TRACE_NET_SITUATION.mask;
    public static int SDK_FEATURE_DEFAULT = SDK_FEATURE_NONE | SDK_FEATURE_TRACE | SDK_FEATURE_TRACE_DNS | SDK_FEATURE_SAFE_DNS;

    /**
     * 总共需要开启几个服务
     */
    private static int expectedServiceCount = 3;

    /**
     * Inside this class the listener is only stored and returned.
     */
    private IuSDKManagerListener managerListener;
    /**
     * Only the initializer and setState assign this field, so every state change also passes
     * through onStateChanged.
     */
    private uSDKState sdkState = uSDKState.STATE_UNSTART;
    /**
     * Written by enableFeatures on startSDK's background thread and read by getFeatures from
     * callers on other threads.
     */
    private volatile int features;

    /**
     * Created lazily on the first transition to STARTED and then reused, so the same object can be
     * removed later.
     */
    private ScreenListener systemListener;

    //产生一个 uSDKManager 实例
    public static class SingletonHolder {

        /**
         * The holder is initialized on the first getInstance call, and the JVM runs class
         * initialization only once, so a single uSDKManager exists.
         */
        private static uSDKManager instance = new uSDKManager();

        private SingletonHolder() {
        }

        public static uSDKManager getInstance() {
            return instance;
        }

    }

    public static uSDKManager getSingleInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Pushes each flag into its module before storing the mask. The TRACE bit drives both the
     * trace and the module switches of TraceManager. Passing 0 disables all five switches.
     */
    public void enableFeatures(int features) {

        Logger2.info("features set to " + features);

        TraceManager.getInstance().setTraceStarted(isFeatureEnabled(features, uSDKFeature.TRACE));
        TraceManager.getInstance().setModuleStarted(isFeatureEnabled(features, uSDKFeature.TRACE));
        DnsTrace.getInstance().setEnabled(isFeatureEnabled(features, uSDKFeature.TRACE_DNS));
        SafeDnsSwitch.setEnabled(isFeatureEnabled(features, uSDKFeature.SAFE_DNS));
        NetworkMonitor.getInstance().setEnabled(isFeatureEnabled(features, uSDKFeature.TRACE_NET_SITUATION));

        this.features = features;
    }

    /**
     * The context argument is not used; the value comes from SdkManager.
     */
    public String getClientId(Context context) {
        return SdkManager.getInstance().getAppName();
    }

    public int getFeatures() {
        return features;
    }

    public IuSDKManagerListener getManagerListener() {
        return managerListener;
    }

    public uSDKState getSDKState() {
        return sdkState;
    }

    /**
     * This getter and getuSDKVersion only forward the values SdkManager returns.
     */
    public String getuReleaseDate() {
        return SdkManager.getInstance().getRefreshToken();
    }

    /**
     * 获取 SDK 版本号
     */
    public String getuSDKVersion() {
        return SdkManager.getInstance().getAccessToken();
    }

    /**
     * Rejects any context that is not an Application instance. It then tries the hot patch, fills
     * SdkConfig from device data and the APP_ID and APP_KEY manifest metadata, and initializes the
     * core and search. The stored context is what doStartSdk later requires.
     */
    public uSDKErrorConst init(Context context) {
        // 只能允许传 ApplicationContext
        if (!(context instanceof Application)) {
            Logger2.error("uSDK init error, the context is not application Context!");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // The boolean result is ignored, so init continues even if the hot patch class is missing
        // or fails.
        startHotPatch(context);

        Logger2.appVersion = SdkManager.getInstance().getAccessToken();
        Logger2.appName = UserSession.getInstance().getAccountId();

        SdkConfig.getInstance().setContext(context);
        SdkConfig.getInstance().setDeviceId(DeviceUtils.getDeviceId(context));
        SdkConfig.getInstance().setUserId(MetaDataUtils.getMetaData(context, "APP_ID"));
        SdkConfig.getInstance().setAppKey(MetaDataUtils.getMetaData(context, "APP_KEY"));

        // The level handed to SdkManager.init below is whatever Logger2.logLevel holds now. A
        // level set through initLog reaches it only if that background task finished before init.
        Logger2.debug("sdk start init,version is %s", getuSDKVersion());

        //sdk core初始化
        SdkManager.getInstance().init(Logger2.logLevel);
        SearchControl.getInstance().initSearch();

        return uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * 设置日志级别
     *
     * @param level    日志级别
     * @param flag     该参数未被使用
     * @param callback 结果回调
     */
    public void initLog(final uSDKLogLevelConst level, boolean flag, final IuSDKCallback callback) {
        // The work runs in doInBackground2, so the main-thread check in doInitLog passes. With a
        // null callback the result is only logged.
        BackgroundTask<Void, Void, uSDKErrorConst> task = new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... params) {
                return initLogWith(uSDKManager.this, level);
            }

            @Override
            public void onPostExecute(uSDKErrorConst usdkec) {
                if (callback != null) {
                    callback.onCallback(usdkec);
                } else {
                    Logger2.warn("initLog callback is null,so give up callback");
                }
            }
        };

        task.execute();
    }

    public void setManagerListener(IuSDKManagerListener managerListener) {
        Logger2.debug("setManagerListener <%s>", managerListener);

        this.managerListener = managerListener;
    }

    /**
     * Returns SdkInfo.checkDevice's result for the string, mapped into a uSDKErrorConst.
     */
    public uSDKErrorConst setProfileServiceUrl(String profileServiceUrl) {
        return uSDKErrorConst.getErrorConst(SdkInfo.getInstance().checkDevice(profileServiceUrl));
    }

    public void startSDK(IuSDKCallback callback) {
        startSDK(SDK_FEATURE_DEFAULT, callback);
    }

    /**
     * Features are applied inside the background task before the start attempt. The context passed
     * on is null, so the start fails with ERR_USDK_NOT_CALL_INIT unless init stored one earlier.
     */
    public void startSDK(final int features, final IuSDKCallback callback) {
        BackgroundTask<Void, Void, uSDKErrorConst> task = new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... params) {
                return startSdkWith(uSDKManager.this, null, features);
            }

            @Override
            public void onPostExecute(uSDKErrorConst sdkErrorConst) {
                if (callback != null) {
                    callback.onCallback(sdkErrorConst);
                } else {
                    Logger2.info("startSDK callback is null");
                }
            }
        };

        task.execute();
    }

    /**
     * 停止 SDK 的运行，并清空内部数据
     */
    public void stopSDK(final IuSDKCallback callback) {
        // The blocking stop runs in the background, and its result, including a timeout, goes to
        // the callback if one is given.
        BackgroundTask<Void, Void, uSDKErrorConst> task = new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            public uSDKErrorConst doInBackground2(Void... params) {

                return stopSdkResult(uSDKManager.this);
            }


            @Override
            public void onPostExecute(uSDKErrorConst sdkErrorConst) {
                if (callback != null) {
                    callback.onCallback(sdkErrorConst);
                } else {
                    Logger2.info("stopSDK callback is null");
                }
            }
        };

        task.execute();
    }

    /**
     * Only the features field is set to the default here. The feature modules themselves are
     * configured only when enableFeatures runs.
     */
    private uSDKManager() {
        UserSession.getInstance().update(1, "Phone", "5.1.0", "20181102181641");

        features = SDK_FEATURE_DEFAULT;
    }

    /**
     * Calling this directly blocks the caller for up to about 7000 ms, because it skips the
     * background task.
     */
    public static uSDKErrorConst stopSdkResult(uSDKManager manager) {
        return manager.doStopSdk();
    }

    /**
     * STARTING causes no listener change, so the listener is registered once start completes, not
     * while it is in progress.
     */
    private void onStateChanged(uSDKState sdkState) {
        if (sdkState == uSDKState.STATE_STARTED) {
            registerSystemListener();
        } else if (sdkState == uSDKState.STATE_UNSTART) {
            unregisterSystemListener();
        }
    }

    private void onStartSucceeded() {
        setState(uSDKState.STATE_STARTED);

        Logger2.debug("uSDK start ok, version is " + getuSDKVersion() + ",Release date is "
                + SdkManager.getInstance().getRefreshToken() + ", ClientId is " + SdkManager.getInstance().getAppName());
    }

    /**
     * Shares the instance monitor with doStartSdk, so a stop and a start never overlap.
     */
    private synchronized uSDKErrorConst doStopSdk() {
        Logger2.debug("stop sdk now!");

        // Stopping an SDK that is not STARTED counts as success and sends no stop requests.
        if (!getSingleInstance().isStarted()) {
            Logger2.error("sdk is not start so stopSDK OK!!");
            return uSDKErrorConst.RET_USDK_OK;
        }

        SdkCore.getInstance().stop();
        SdkRuntime.reset();
        // Every stop callback appends to this list, and the polling thread and the final checks
        // read its size.
        final ArrayList<ErrorConst> results = new ArrayList<>();
        final Object lock = new Object();

        OperationCallback stopCallBack = new OperationCallback() {

            @Override
            public void onResult(ErrorConst result) {
                if (result != ErrorConst.RET_USDK_OK) {
                    Logger2.error("stopService fail error : " + result.toString());
                }
                results.add(result);
            }
        };

        // The stop target is 3 + 2 = 5 results.
        final int expectedCount = expectedServiceCount + 2;
        // All four requests below share stopCallBack, so each reply, success or failure, adds one
        // entry.
        SearchControl.getInstance().stopSearchService(stopCallBack);
        DeviceConfigManager.getInstance().stopBleSearch(stopCallBack);
        DeviceConfigManager.getInstance().startDeviceSearch(stopCallBack, null);
        DeviceConfigManager.getInstance().startApSearch(stopCallBack, null);

        Runnable r = new Runnable() {
            public void run() {

                // The bound i * 200 < 5000 allows i from 0 to 24, so there are at most 25 sleeps
                // of 200 ms, or 5000 ms. The thread then notifies whether or not the target was
                // reached.
                for (int i = 0; results.size() < expectedCount && i * 200 < 5000; i++) {
                    Logger2.debug("stop sdk while...");
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Logger2.debug("stop sdk notify...");
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        };

        (new Thread(r)).start();

        synchronized (lock) {
            try {
                Logger2.debug("stop sdk wait...");
                // The 7000 ms cap is 2000 ms longer than the poller's 5000 ms limit, so the
                // poller's notify normally ends this wait first. If all results are in before
                // this wait begins, the wait is skipped.
                if (results.size() < expectedCount) {
                    lock.wait(5000 + 2000);
                }
                Logger2.debug("stop sdk wait end");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The device manager is destroyed whatever the outcome of the stop requests.
        uSDKDeviceManager.getSingleInstance().destroy();

        // On timeout or on a failed result the state is not reset, so isStarted still reports true
        // afterwards.
        if (results.size() < expectedCount) {
            return uSDKErrorConst.ERR_USDK_TIMEOUT;
        }

        for (ErrorConst ec : results) {
            if (ec != ErrorConst.RET_USDK_OK) {
                return uSDKErrorConst.getErrorConst(ec);
            }
        }

        // Only when all results are in and all are OK does the state return to UNSTART, which also
        // removes the screen listener.
        setState(uSDKState.STATE_UNSTART);
        return uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * The field is assigned before onStateChanged runs, so listener code already sees the new
     * state.
     */
    public void setState(uSDKState sdkState) {
        Logger2.debug("setState to :" + sdkState.name());
        this.sdkState = sdkState;
        onStateChanged(sdkState);
    }

    public static int getExpectedServiceCount() {
        return expectedServiceCount;
    }

    /**
     * Public entry to doInitLog. Calling it on the main thread returns the main-thread error
     * without changing the level.
     */
    public static uSDKErrorConst initLogWith(uSDKManager manager, uSDKLogLevelConst level) {
        return manager.doInitLog(level);
    }

    /**
     * Loads the class by name, creates it with its no-argument constructor and invokes
     * start(Context) on it. Each checked reflection failure is printed and turned into false.
     */
    private boolean startHotPatch(Context context) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.galdarix.uhome.usdk.hotpatch.HotPatch");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        try {
            Object instance = clazz.newInstance();
            Method start = clazz.getMethod("start", Context.class);
            start.invoke(instance, context);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Features are applied before the start attempt, so they change even if start then fails or
     * the SDK is already started.
     */
    public static uSDKErrorConst startSdkWith(uSDKManager manager, Context context, int features) {
        manager.enableFeatures(features);
        return manager.doStartSdk(context, features);
    }

    /**
     * 阻塞方式启动sdk的各项服务，最多等待7秒，建议异步调用
     */
    private synchronized uSDKErrorConst doStartSdk(Context context, int features) {

        // A context already stored by init takes precedence over the argument. The argument is
        // used only when none is stored, and when both are missing the start ends here.
        Context ctx = SdkConfig.getInstance().getContext();

        if (ctx == null) {
            if (context != null) {
                SdkConfig.getInstance().setContext(context);
            } else {
                Logger2.error("uSDK start error, not call init");
                return uSDKErrorConst.ERR_USDK_NOT_CALL_INIT;
            }
        } else {
            context = ctx;
        }

        // This check follows the context check, so a missing init is reported even if the state
        // says STARTED.
        if (this.getSDKState() == uSDKState.STATE_STARTED) {
            return uSDKErrorConst.RET_USDK_OK;
        }

        // STARTING is set before the services are launched, and onStartFailed or onStartSucceeded
        // later replaces it.
        setState(uSDKState.STATE_STARTING);

        SdkRuntime.initialize(context);

        // SDK内核初始化
        SdkCore.getInstance().setInitCallback(new InitCallback());

        // The three service callbacks below append to this list, and the main thread reads its
        // size after the wait.
        final ArrayList<ErrorConst> results = new ArrayList<>();
        final Object lock = new Object();

        //启动scanner服务
        ScannerControl.getInstance().startScannerService(new OperationCallback() {
            @Override
            public void onResult(ErrorConst result) {
                Logger2.debug("start usdk startScannerService : " + result);
                results.add(result);
                // The callback whose result makes the list size equal 3 wakes the waiting thread,
                // whichever service it comes from.
                if (results.size() == uSDKManager.getExpectedServiceCount()) {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            }

        });

        //启动搜索服务
        SearchControl.getInstance().startSearchService(new OperationCallback() {
            @Override
            public void onResult(ErrorConst result) {
                Logger2.debug("start usdk startSearchService : " + result);
                results.add(result);
                if (results.size() == uSDKManager.getExpectedServiceCount()) {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            }
        });
        //启动配置服务
        DeviceConfigManager.getInstance().stopBleConfig(new OperationCallback() {

            @Override
            public void onResult(ErrorConst result) {
                Logger2.debug("start usdk startSoftApConfigService : " + result);
                results.add(result);
                if (results.size() == uSDKManager.getExpectedServiceCount()) {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            }
        });
        // The return value is discarded. The call is made only to obtain the device manager
        // singleton before waiting.
        uSDKDeviceManager.getSingleInstance();

        synchronized (lock) {
            try {
                // The size check below decides the outcome, not the wake-up. If all three results
                // arrive before this wait begins, the wait is skipped.
                if (results.size() < uSDKManager.getExpectedServiceCount()) {
                    lock.wait(5000 + 2000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Any count under 3 after the wait, for example 2 replies in 7000 ms, is reported as
        // ERR_USDK_TIMEOUT and sets the state back to UNSTART.
        if (results.size() < uSDKManager.getExpectedServiceCount()) {
            Logger2.error("start usdk fail error ,errorConsts.size() =  " + results.size());
            uSDKErrorConst sdkErrorConst = uSDKErrorConst.ERR_USDK_TIMEOUT;
            onStartFailed(sdkErrorConst);

            return sdkErrorConst;
        }

        // The first non-OK result in arrival order becomes the error returned, and the other
        // results are not inspected.
        for (ErrorConst ec : results) {
            if (ec != ErrorConst.RET_USDK_OK) {
                Logger2.error("start usdk fail error : " + ec.toString());
                uSDKErrorConst sdkErrorConst = uSDKErrorConst.getErrorConst(ec);
                onStartFailed(sdkErrorConst);

                return sdkErrorConst;
            }
        }

        Logger2.debug("start usdk success");
        uSDKErrorConst sdkErrorConst = uSDKErrorConst.RET_USDK_OK;
        // Sets STARTED, which registers the screen listener, before the device listener step
        // below.
        onStartSucceeded();

        // The smart device listener is registered only when the session reports an SMS login.
        if (UserSession.getInstance().isSmsLogin()) {
            uSDKDeviceManager.getSingleInstance().registerSmartDeviceListener();
        }

        return sdkErrorConst;
    }

    public boolean isStarted() {
        return uSDKState.STATE_STARTED == getSDKState();
    }

    private void onStartFailed(uSDKErrorConst startFailCode) {
        setState(uSDKState.STATE_UNSTART);

        Logger2.debug("uSDK start failed, result is " + startFailCode);
    }

    /**
     * The bitwise AND of the two masks is non-zero exactly when they share a bit. For example,
     * DEFAULT tests true for TRACE and false for TRACE_NET_SITUATION.
     */
    private boolean isFeatureEnabled(int features, uSDKFeature feature) {
        return (features & feature.mask) != 0;
    }

    private uSDKErrorConst doInitLog(uSDKLogLevelConst level) {
        // Compares the current thread's Looper with the main Looper to detect the UI thread.
        boolean isUIThread = Looper.myLooper() == Looper.getMainLooper();

        //判断是不是UI线程
        if (isUIThread) {
            Logger2.error("InitLog error, this thread is UI Thread!");
            return uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        if (level == null) {
            Logger2.error("InitLog error,level must not be null");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // The global level is changed before LogService answers, so it stays changed even if
        // LogService reports an error.
        Logger2.logLevel = level.getLevelId();

        int resultId = LogService.getInstance().setLevel(Logger2.logLevel);

        // The integer from LogService is mapped to an ErrorConst and then to the uSDKErrorConst
        // returned.
        return uSDKErrorConst.getErrorConst(ErrorConst.getErrorConstById(resultId));
    }

    /**
     * Each transition to STARTED adds the same listener object to SdkManager again.
     */
    private void registerSystemListener() {
        if (systemListener == null) {
            systemListener = new ScreenListener() {
                @Override
                public void onScreenStateChanged(final boolean on) {
                    // Screen changes are handled on the executor's queue: screen off stops the
                    // native search service, and screen on starts the search service without a
                    // callback.
                    MainThreadExecutor.drain().enqueue(new Runnable() {
                        @Override
                        public void run() {
                            if (!on) {
                                SearchService.getInstance().stopNativeService(null);
                            } else {
                                SearchService.getInstance().startService((OperationCallback) null);
                            }
                        }
                    });
                }

                @Override
                public void onAppVisibilityChanged(boolean visible) {

                }
            };
        }

        SdkManager.getInstance().addScreenListener(systemListener);
    }

    /**
     * If the SDK never reached STARTED, no listener exists, so the call only logs and returns.
     */
    private void unregisterSystemListener() {
        if (systemListener == null) {
            Logger2.error("unRegisterSystemListener with a null SystemListener object");
            return;
        }

        SdkManager.getInstance().removeScreenListener(systemListener);
    }
}
