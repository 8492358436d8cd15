/*
 * Runs a device bind in two stages: configuration through the request's bind method, then
 * registration of the resulting device id through BindService. A two-slot TraceNode array carries
 * trace nodes across both asynchronous callbacks. Each failure path clears the request's bound
 * state where a request exists, records a trace result, and delivers the error on the main-thread
 * executor. Success builds a remote uSDKDevice through uSDKDeviceManager and returns it on the
 * calling thread. The SDK must be in the started state, or the bind fails before configuration
 * begins.
 */
package com.galdarix.uhome.usdk.bind;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceNetTypeConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.galdarix.uhome.usdk.api.uSDKState;
import com.galdarix.uhome.usdk.config.ConfigResult2;
import com.galdarix.uhome.usdk.config.ResultCallback2;
import com.galdarix.uhome.usdk.config.SdkError;
import com.galdarix.uhome.usdk.diagnose.TraceReporter;

public class DeviceBinder {

    public static class InstanceHolder {
        private static DeviceBinder instance = new DeviceBinder();

        private InstanceHolder() {
        }

        public static DeviceBinder getInstance() {
            return instance;
        }
    }

    public static DeviceBinder getInstance() {
        return InstanceHolder.getInstance();
    }

    private DeviceBinder() {
    }

    public void bindDevice(final DeviceRequest request,
                           final ResultCallback2<uSDKDevice, SdkError> callback) {

        // The start trace is recorded before any checks, so even a null request or an unstarted
        // SDK gets a traced start and result.
        TraceNode tn = TraceReporter.getInstance().traceBindStart(request);

        if (request == null) {
            reportBindError(callback, tn, uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }

        // A null callback does not stop the bind; results are then only traced and logged.
        if (callback == null) {
            Logger2.info("bindDevice with null callback but we will continue to do the follow-up work!");
        }

        if (uSDKState.STATE_STARTED != uSDKManager.getSingleInstance().getSDKState()) {
            reportBindError(callback, tn, uSDKErrorConst.ERR_USDK_UNSTARTED);
            return;
        }

        // The start time is used later to work out how much of the timeout remains when
        // registration begins.
        final long configStart = System.currentTimeMillis();
        //保存traceId和spanId, tn[0]：SR  tn[1]：CS
        final TraceNode[] nodes = new TraceNode[]{tn, null};

        // The same nodes array given to the configurator is read again in registerDevice, so
        // anything written into it during configuration reaches the bind request trace.
        request.bind(
                nodes,
                new ResultCallback2<ConfigResult2, SdkError>() {
                    @Override
                    public void onResult(final uSDKErrorConst error, final ConfigResult2 configResult) {
                        // A configuration failure clears the request's bound state before the
                        // error is traced and delivered.
                        if (error != uSDKErrorConst.RET_USDK_OK) {
                            request.setBound(false);
                            Logger2.info("configDevice fail error = " + error);
                            reportBindError(callback, tn, error);
                            return;
                        }

                        if (configResult == null) {
                            request.setBound(false);
                            Logger2.info("configDevice return ok but ResultInfo is null");
                            // The numeric id is resolved to an ErrorConst and converted to the
                            // matching uSDKErrorConst for the callback.
                            ErrorConst bindError = ErrorConst.getErrorConstById(-10006);
                            uSDKErrorConst err = uSDKErrorConst.getErrorConst(bindError);
                            reportBindError(callback, tn, err);
                            return;
                        }

                        //改变SR
                        nodes[0] = tn;

                        // Timeout seconds are converted to milliseconds, and the remaining time is
                        // passed on as configSpent.
                        long configSpent = remainingMillis(configStart, request.getTimeoutSeconds() * 1000);

                        registerDevice(configResult, request, configSpent, nodes, callback);
                    }

                    // SDK errors skip tracing and the main-thread hop and go straight to the
                    // caller's callback, if one exists.
                    @Override
                    public void onError(SdkError error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * Returns start plus limit minus now, e.g. start 1000, limit 30000, now 11000 gives 20000; the
     * result goes negative once the limit has passed.
     */
    private long remainingMillis(long startMillis, long limitMillis) {
        return startMillis + limitMillis - System.currentTimeMillis();
    }

    /**
     * Records the bind result with no device id, then posts the callback to the main-thread
     * executor; a null callback ends after the trace.
     */
    private void reportBindError(final ResultCallback2<uSDKDevice, SdkError> callback,
                                 TraceNode tn, final uSDKErrorConst error) {
        TraceReporter.getInstance().traceBindResult(error.getErrorId(), null, tn);

        if (null == callback) {
            Logger2.info(String.format("bindDevice error = %s ,but callback is null", error));
            return;
        }

        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
                callback.onResult(error, null);
            }
        });
    }

    /**
     * The second stage takes the configured device's ids, opens a CS trace for the bind request,
     * and reports the BindService outcome against the SR node in nodes[0].
     */
    private void registerDevice(final ConfigResult2 configResult,
                                final DeviceRequest request,
                                final long configSpent,
                                final TraceNode[] nodes,
                                final ResultCallback2<uSDKDevice, SdkError> callback) {
        // This guard enqueues callback.onResult without a null check, unlike the other error
        // paths.
        if (configResult == null || request == null) {
            Logger2.info(String.format("doBind but configResult is %s and info is %s", configResult, request));

            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(uSDKErrorConst.ERR_INTERNAL, null);
                }
            });

            return;
        }

        final String deviceId = configResult.getDeviceId();
        String deviceName = configResult.getDeviceName();
        // The request's device id is passed to BindService in the productKey position.
        String productKey = request.getDeviceId();

        // The new CS node's trace id and span id are sent with the bind call so the service side
        // can join the same trace.
        final TraceNode tn_cs = TraceReporter.getInstance().traceBindRequest(deviceId, configSpent, nodes[1]);

        String traceId = tn_cs.getTraceId();
        String spanId = tn_cs.getSpanId();

        BindService.getInstance().bind(deviceId, productKey, deviceName, traceId, spanId,
                new ResultCallback2<Object, SdkError>() {
                    @Override
                    public void onResult(uSDKErrorConst error, Object result) {
                        // The response is traced against the CS node before the request is told
                        // whether it is bound.
                        TraceReporter.getInstance().traceBindResponse(deviceId, error.getErrorId(), tn_cs);

                        request.setBound(error == uSDKErrorConst.RET_USDK_OK);

                        if (error == uSDKErrorConst.RET_USDK_OK) {
                            reportBindSuccess(callback, nodes[0], configResult);
                        } else {
                            reportBindError(callback, nodes[0], error);
                            Logger2.info(String.format("bindDevice<%s> error = %s", configResult.getDeviceId(), error));
                        }
                    }

                    @Override
                    public void onError(SdkError error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * Wraps the configured device as a remote uSDKDevice; if the manager returns null, the result
     * becomes ERR_INTERNAL with a null device. Unlike reportBindError, the callback runs on the
     * current thread.
     */
    private void reportBindSuccess(final ResultCallback2<uSDKDevice, SdkError> callback,
                                   TraceNode tn, ConfigResult2 configResult) {
        uSDKDevice device;

        uSDKDevice.ExtraInfo extraInfo = new uSDKDevice.ExtraInfo();
        extraInfo.deviceType = configResult.getDeviceType();

        device = uSDKDeviceManager.getSingleInstance().enhanceDevice(
                configResult.getDeviceId(),
                configResult.getDeviceType(),
                extraInfo,
                uSDKDeviceNetTypeConst.NET_REMOTE
        );

        if (null == device) {
            Logger2.error("create device<%s|%s> fail in the fun dealBindSuccess",
                    configResult.getDeviceId(), configResult.getDeviceType(), new Object[0]);
        }

        final uSDKErrorConst error = device == null ? uSDKErrorConst.ERR_INTERNAL : uSDKErrorConst.RET_USDK_OK;

        TraceReporter.getInstance().traceBindResult(error.getErrorId(), configResult.getDeviceId(), tn);

        if (null == callback) {
            Logger2.error("bind success but cb is null");
            return;
        }

        callback.onResult(error, device);
    }
}
