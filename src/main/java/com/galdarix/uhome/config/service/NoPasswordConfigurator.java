/*
 * Runs no-password device configuration as one attempt at a time on a singleton.
 * configDeviceByNoPassword validates input and claims the state under the instance lock. It then
 * asks HiWifiManager to check the single device id, and if that succeeds it sends a
 * NoPasswordRxAckReq through RequestManager with RxAckManager as the native sender. Each path that
 * ends a claimed attempt resets the state to STATUS_NOT_STARTED and reports through
 * ConfigCallback. stopNoPasswordConfig raises the shared stopped flag, which the check callback
 * reads, and stops the native receive-ack through the same RxAckManager.
 */
package com.galdarix.uhome.config.service;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.dispatch.RequestManager;
import com.galdarix.uhome.base.hiwifi.HiWifiManager;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.config.json.ConfigProtocol;
import com.galdarix.uhome.config.json.req.NoPasswordRxAckReq;
import com.galdarix.uhome.config.json.resp.NoPasswordRxAckResp;
import com.galdarix.uhome.config.model.ConfigCallback;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 免密配置
 */
public class NoPasswordConfigurator {

    /**
     * There are only two states: idle, or an attempt running from its claim until its result is
     * reported.
     */
    public enum ConfigState {

        // device config service is not started,config progress is not started
        STATUS_NOT_STARTED,
        // device config service is not started,and sdk is sending the config information for the device
        STATUS_REQUEST_SERVER,
    }

    /**
     * The field is volatile so that unsynchronized reads through getState, as in
     * stopNoPasswordConfig, see the latest value. Writes go through the synchronized setState.
     */
    private volatile ConfigState state;
    /**
     * This is the shared RxAckManager singleton. It becomes each request's native sender, and
     * stopNoPasswordConfig stops receive-ack through it.
     */
    private RxAckManager rxAck = RxAckManager.getInstance();

    /**
     * stopNoPasswordConfig sets this flag and each attempt clears it after claiming the state. The
     * device-check callback reads it to abandon the attempt.
     */
    private AtomicBoolean stopped;


    private NoPasswordConfigurator() {
        // The constructor runs only when ConfiguratorHolder builds its single instance, so this
        // registration happens once.
        ConfigProtocol.registerNoPassword();
        setState(ConfigState.STATUS_NOT_STARTED);
        stopped = new AtomicBoolean(false);
    }

    private ConfigState getState() {
        return state;
    }

    private synchronized void setState(ConfigState state) {
        this.state = state;
    }


    public static class ConfiguratorHolder {

        /**
         * The JVM initializes ConfiguratorHolder once, so this single instance is created on that
         * first initialization.
         */
        private static NoPasswordConfigurator instance = new NoPasswordConfigurator();

        private ConfiguratorHolder() {
        }

        public static NoPasswordConfigurator getInstance() {
            // no sync code required because this is guarantee by JVM
            return instance;
        }
    }

    public static NoPasswordConfigurator getInstance() {
        return ConfiguratorHolder.getInstance();
    }

    /**
     * Checks run in order: timeout must lie in 30..120 inclusive, devId must be non-empty, and a
     * non-empty typeId must be exactly 32 or 64 characters long. A null or empty typeId passes.
     * For example, timeout 29 or 121 fails and 30 passes, and a 40-character typeId fails.
     */
    private ErrorConst validateParams(String devId, String typeId, int timeout) {
        if (timeout < 30 || timeout > 120) {
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        if (TextUtils.isEmpty(devId)) {
            Logger2.error("CFG&BD", "NOPWD", "configDeviceByNoPassword while devId is empty or null",
                    new Object[0]);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (!TextUtils.isEmpty(typeId)) {
            if (typeId.length() != 32 && typeId.length() != 64) {
                Logger2.error("CFG&BD", "NOPWD", "configDeviceByNoPassword while typeId is invalid",
                        new Object[0]);
                return ErrorConst.ERR_USDK_INVALID_PARAM;
            }
        }

        return ErrorConst.RET_USDK_OK;
    }

    public void configDeviceByNoPassword(final String devId, final String typeId, final int timeout,
                                         final ConfigCallback callback, final EventCallback eventCallback) {

        // This is the start time for the whole attempt; both the timeout check and remainTime are
        // measured from it.
        final long currentTimeMillis = System.currentTimeMillis();

        final ErrorConst result = validateParams(devId, typeId, timeout);

        // Invalid input is reported through the main-thread executor and the state is left
        // untouched, so an attempt already running is not disturbed.
        if (result != ErrorConst.RET_USDK_OK) {
            MainThreadExecutor.getInstance().enqueue(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(null, result);
                    } else {
                        Logger2.warn("CFG&BD", "NOPWD",
                                "configDeviceByNoPassword callback is null,so give up callback", new Object[0]);
                    }
                }
            });
            return;
        }

        // Check and set happen under the instance lock, so of two concurrent callers only one
        // claims the configurator. The other gets ERR_USDK_DEVICE_CONFIG_IN_PROGRESS and returns
        // without changing the state.
        synchronized (this) {
            if (getState() != ConfigState.STATUS_NOT_STARTED) {
                Logger2.error("CFG&BD", "NOPWD",
                        "configDeviceByNoPassword error, error id is <%d>",
                        new Object[]{ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS.getErrorId()});
                MainThreadExecutor.getInstance().enqueue(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(null, ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS);
                        } else {
                            Logger2.warn("CFG&BD", "NOPWD",
                                    "configDeviceByNoPassword callback is null,so give up callback", new Object[0]);
                        }

                    }
                });
                return;
            }
            setState(ConfigState.STATUS_REQUEST_SERVER);
        }

        Logger2.info("CFG&BD", "NOPWD", "configDeviceByNoPassword begin......", new Object[0]);
        // This clears any stop flag left by an earlier stop, so that flag cannot cancel this
        // attempt.
        stopped.set(false);
        // checkDevices takes a list, so the single devId is wrapped in a one-element list.
        final ArrayList<String> deviceArrayList = new ArrayList<String>(1);
        deviceArrayList.add(devId);

        HiWifiManager.getInstance().checkDevices(deviceArrayList, new OperationCallback() {
            @Override
            public void onResult(final ErrorConst ec) {
                // timeout is in seconds. With timeout 60, a check result that arrives more than
                // 60000 ms after the start reports ERR_USDK_TIMEOUT whatever ec is, and this test
                // runs before the stop test.
                if (System.currentTimeMillis() - currentTimeMillis > timeout * 1000) {
                    MainThreadExecutor.getInstance().enqueue(new Runnable() {
                        @Override
                        public void run() {
                            setState(ConfigState.STATUS_NOT_STARTED);
                            if (callback != null) {
                                callback.onResult(null, ErrorConst.ERR_USDK_TIMEOUT);
                            } else {
                                Logger2.warn("CFG&BD", "NOPWD",
                                        "configDeviceByNoPassword callback is null,so give up callback",
                                        new Object[0]);
                            }
                        }
                    });

                    return;
                } else if (stopped.get()) {
                    MainThreadExecutor.getInstance().enqueue(new Runnable() {
                       @Override
                      public void run() {
                           setState(ConfigState.STATUS_NOT_STARTED);
                           if (callback != null) {
                               callback.onResult(null, ec);
                           } else {
                               Logger2.warn("CFG&BD", "NOPWD",
                                       "configDeviceByNoPassword callback is null,so give up callback",
                                       new Object[0]);
                           }
                       }
                    });

                    return;
                }

                // This is the whole seconds left, using integer division of the elapsed
                // milliseconds. With timeout 60 and 12500 ms elapsed, 12500 / 1000 is 12, so
                // remainTime is 48.
                int remainTime = (int) (timeout - (System.currentTimeMillis() - currentTimeMillis) / 1000);

                if (ErrorConst.RET_USDK_OK == ec) {
                    NoPasswordRxAckReq rxReq = new NoPasswordRxAckReq();
                    try {
                        rxReq.setNativeSender(rxAck);
                        rxReq.setDevId(devId == null ? "" : devId);
                        rxReq.setTypeId(typeId == null ? "" : typeId);
                        // The request timeout is two seconds under the remainTime given to
                        // RequestManager. With remainTime 48 the request carries 46.
                        rxReq.setTimeout(remainTime - 2);
                    } catch (Exception e) {
                        Logger2.error("CFG&BD", "NOPWD",
                                "configDeviceByNoPassword Error" + e.getMessage(), new Object[0]);
                        setState(ConfigState.STATUS_NOT_STARTED);
                        MainThreadExecutor.getInstance().enqueue(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(null, ErrorConst.ERR_USDK_INVALID_PARAM);
                                } else {
                                    Logger2.warn("CFG&BD", "NOPWD",
                                            "configDeviceBySmartLink callback is null,so give up callback",
                                            new Object[0]);
                                }
                            }
                        });

                        return;
                    }
                    // onComplete fires before the request is handed to RequestManager.
                    // RequestManager gets remainTime as its budget and delivers the reply to the
                    // callback below.
                    if (eventCallback != null) {
                        eventCallback.onComplete();
                    }
                    // 发送配置命令
                    RequestManager.getInstance().send(rxReq, remainTime, new ResponseCallback() {
                        @Override
                        public void onResponse(BasicResp rsp) {
                            // The reply is cast to NoPasswordRxAckResp, so the response for this
                            // request must arrive as that type. errNo is mapped back to an
                            // ErrorConst by id.
                            NoPasswordRxAckResp rxResp = (NoPasswordRxAckResp) rsp;
                            ErrorConst ret = ErrorConst.getErrorConstById(rxResp.getErrNo());
                            Logger2.debug("CFG&BD", "NOPWD", "rx ack  config .server ret is <%s>",
                                    new Object[]{rxResp});
                            // The event callback gets the raw errNo and scm before the state is
                            // released and the result callback runs.
                            if (eventCallback != null) {
                                eventCallback.onEvent(rxResp.getErrNo(), rxResp.getScm());
                            }
                            // This path runs directly in the response callback, not through
                            // MainThreadExecutor. It is the only path that passes devId to the
                            // callback, whatever ret is.
                            setState(ConfigState.STATUS_NOT_STARTED);
                            if (callback != null) {
                                callback.onResult(devId, ret);
                            } else {
                                Logger2.warn("CFG&BD", "NOPWD",
                                        "configDeviceByNoPassword callback is null,so give up callback",
                                        new Object[0]);
                            }
                        }
                    });
                } else {
                    // A failed device check ends the attempt with the check's own error code.
                    MainThreadExecutor.getInstance().enqueue(new Runnable() {
                        @Override
                        public void run() {
                            setState(ConfigState.STATUS_NOT_STARTED);
                            if (callback != null) {
                                callback.onResult(null, ec);
                            } else {
                                Logger2.warn("CFG&BD", "NOPWD",
                                        "configDeviceByNoPassword callback is null,so give up callback",
                                        new Object[0]);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Stopping does the same work in every state: it sets stopped, fires onComplete and calls the
     * native stopRxAck even when idle. When idle, callback is invoked twice, first with
     * RET_USDK_OK and then with the native stop result.
     */
    public void stopNoPasswordConfig(final OperationCallback callback,
                                      final EventCallback eventCallback) {
        Logger2.info("CFG&BD", "NOPWD", "stop device config begin!", new Object[0]);
        Logger2.debug("CFG&BD", "NOPWD", "current smart link config state is:" + this.getState(),
                new Object[0]);
        // The flag is raised before the state check, so a device check still running sees it when
        // its result comes back.
        stopped.set(true);
        //设备配置功能没有开启，先回调成功
        if (getState() == ConfigState.STATUS_NOT_STARTED) {
            MainThreadExecutor.getInstance().enqueue(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.RET_USDK_OK);
                    } else {
                        Logger2.warn("CFG&BD", "NOPWD",
                                "stopNoPasswordConfig callback is null,so give up callback", new Object[0]);
                    }
                }
            });
        }
        if (eventCallback != null) {
            eventCallback.onComplete();
        }
        // Only a native result of 0 releases the state here; a nonzero result leaves the state
        // unchanged.
        final int result = rxAck.stopRxAck2();
        if (result == 0) {
            setState(ConfigState.STATUS_NOT_STARTED);
        }
        // The final report is queued on the main thread. eventCallback gets event 0 with a null
        // scm, and callback gets the native result mapped to an ErrorConst by id.
        MainThreadExecutor.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                if (eventCallback != null) {
                    eventCallback.onEvent(0, null);
                }
                if (callback != null) {
                    callback.onResult(ErrorConst.getErrorConstById(result));
                } else {
                    Logger2.warn("CFG&BD", "NOPWD",
                            "stopNoPasswordConfig callback is null,so give up callback", new Object[0]);
                }
            }
        });
    }
}
