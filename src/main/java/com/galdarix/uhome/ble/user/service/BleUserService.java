/*
 * Runs one BLE Wi-Fi configuration at a time and turns native progress and the final response into
 * callbacks. startConfig claims the configuring flag, builds a BleUserRequest and sends it through
 * RequestManager with the given timeout. Progress reaches the listener registered in the
 * constructor, which updates lastState and lastError and forwards state changes to the current
 * callback. finishConfig clears the flag and the callback and queues the result on the main
 * thread; stop and bind-result calls are posted to the MainDispatcher handler.
 */
package com.galdarix.uhome.ble.user.service;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.uhome.base.api.ConfigCallback;
import com.galdarix.uhome.base.api.ConfigResult;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ProgressState;
import com.galdarix.uhome.base.api.ConfigProgressCallback;
import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.dispatch.RequestManager;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.ble.hal.jni.BleHalManager;
import com.galdarix.uhome.ble.user.handler.ConfigProcessDispatcher;
import com.galdarix.uhome.ble.user.handler.ConfigProcessListener;
import com.galdarix.uhome.ble.user.protocol.BleUserInitializer;
import com.galdarix.uhome.ble.user.protocol.request.BleUserRequest;
import com.galdarix.uhome.ble.user.protocol.response.BleUserResponse;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BleUserService {
    /**
     * Callback of the active run, set once the request is built and cleared by finishConfig.
     * Progress that arrives when it is null is not reported.
     */
    private ConfigProgressCallback<ProgressState, ConfigResult> callback;
    /**
     * Reset to 0 at the start of each run and used to suppress repeated reports of the same state.
     */
    private AtomicInteger lastState;
    /**
     * onResponse uses this to pick the failure code; 0 means the failure is reported as a timeout.
     */
    private AtomicInteger lastError;
    private BleUserService2 nativeSender;
    /**
     * Set by a successful compareAndSet in startConfig and cleared by finishConfig or by the
     * posted stopAllConfig task.
     */
    private AtomicBoolean configuring;

    private BleUserService() {
        BleHalManager.getInstance().init();
        lastState = new AtomicInteger(0);
        lastError = new AtomicInteger(0);
        nativeSender = BleUserService2.getInstance();
        BleUserInitializer.init();
        ConfigProcessListener lis = new ConfigProcessListener() {
            @Override
            public void onProgress(int sn, int state, int error) {
                // Only report progress when the state actually changes
                if (lastState.get() != state && callback != null) {
                    callback.onProgress(new ProgressState(state));
                }
                lastError.set(error);
                lastState.set(state);
            }
        };
        ConfigProcessDispatcher.getInstance().addListener(lis);
        configuring = new AtomicBoolean(false);
    }

    public static class Holder {
        private static BleUserService instance = new BleUserService();

        private Holder() {
        }

        public static BleUserService getInstance() {
            return Holder.instance;
        }
    }

    public void stopAllConfig() {
        MainDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                nativeSender.stopAllConfig();
                // The flag is cleared only when the posted task runs, so a startConfig issued
                // right after stopAllConfig can still be rejected with ERR_INTERNAL.
                configuring.set(false);
            }
        });
    }

    public static BleUserService getInstance() {
        return Holder.getInstance();
    }

    public void startConfig(String bleMac, String ssid, String bssid, String ssidPsw, String bindinfo, String traceId, int timeoutS, final ConfigProgressCallback<ProgressState, ConfigResult> callback) {
        final ConfigResult result = new ConfigResult();
        // While a run is active, a second call gets ERR_INTERNAL with an empty result on the main
        // thread and leaves the current callback in place.
        if (!configuring.compareAndSet(false, true)) {
            if (callback != null) {
                MainThreadExecutor.drain().enqueue(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(ErrorConst.ERR_INTERNAL, result);
                    }
                });
            }
            return;
        }
        BleUserRequest configRequest = new BleUserRequest();
        try {
            configRequest.setBleMac(bleMac);
            configRequest.setSsid(ssid);
            configRequest.setBssid(bssid);
            configRequest.setPassword(ssidPsw);
            configRequest.setToken(bindinfo);
            configRequest.setTraceId(traceId);
            configRequest.setNativeSender(nativeSender);
        } catch (Exception e) {
            e.printStackTrace();
            finishConfig(ErrorConst.ERR_USDK_INVALID_PARAM, result, callback);
            return;
        }
        // Reset before sending so that state and errors from an earlier run cannot affect this
        // one.
        this.callback = callback;
        lastState.set(0);
        lastError.set(0);
        RequestManager.getInstance().send(configRequest, timeoutS, new ConfigCallback() {
            public AtomicBoolean timedOut = new AtomicBoolean(false);

            @Override
            public void onError(BasicResp resp) {
                // On timeout the native configuration is stopped
                if (resp.getErrNo() == ErrorConst.ERR_USDK_TIMEOUT.getErrorId()) {
                    timedOut.set(true);
                    stopAllConfig();
                }
            }

            @Override
            public void onResponse(BasicResp resp) {
                BleUserResponse configResponse = (BleUserResponse) resp;
                Logger2.debug("BLE", "USER","ble config .server True errNo is %d", configResponse.getErrNo());
                ErrorConst errorConst = ErrorConst.RET_USDK_OK;
                // Example: errNo 5 with lastError 0 gives ERR_USDK_TIMEOUT, and with lastError 12
                // it gives getErrorConstById(12). When errNo is 0, the bind info, device id and
                // uplus id are copied into the result.
                if (configResponse.getErrNo() != 0) {
                    // Use the last error reported during the process, or timeout if none
                    int error = lastError.get();
                    if (error == 0) {
                        errorConst = ErrorConst.ERR_USDK_TIMEOUT;
                    } else {
                        errorConst = ErrorConst.getErrorConstById(error);
                    }
                } else {
                    result.setBindInfo(configResponse.getBindInfo());
                    result.setDevId(configResponse.getDevId());
                    result.setUplusId(configResponse.getUplusId());
                }

                finishConfig(errorConst, result, callback);
            }
        });
    }

    private void finishConfig(final ErrorConst errorCode, final ConfigResult result, final ConfigProgressCallback<ProgressState, ConfigResult> callback) {
        // State is cleared synchronously, before the result is delivered, so a new startConfig can
        // begin before the queued callback runs.
        configuring.set(false);
        this.callback = null;
        // A null callback is logged here and again when the queued task runs, and the result is
        // then dropped.
        if (callback == null) {
            Logger2.warn("BLE","USER","startConfig callback is null,so give up callback " + "-result:" + result);
        }
        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    Logger2.warn("BLE","USER","startConfig callback is null,so give up callback " + "-result:" + result);
                    return;
                }
                callback.onResult(errorCode, result);
            }
        });
    }

    public void setBindResult(final String bleMac, final int bindStatus) {
        // Posted to the same MainDispatcher handler as stopAllConfig, so the two kinds of call
        // keep their posting order.
        MainDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                nativeSender.setBindResult(bleMac, bindStatus);
            }
        });
    }
}
