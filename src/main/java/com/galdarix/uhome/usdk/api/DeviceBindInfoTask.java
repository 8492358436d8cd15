/*
 * Fetches a device's bind information and hands the outcome back through a LinearActuator. run
 * picks one route from the device's network type and the local or control link it holds; each
 * route sets the holder's error constant and posts the holder, and all but the
 * missing-search-entry case also set the bind info string. With tracing on, onComplete creates a
 * trace node and onEvent reports events against it.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.uhome.base.api.DeviceInfo2;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.control.base.callback.OperationCallback;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.control.local.service.LocalControlService;
import com.galdarix.uhome.search.manager.SearchManager;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.diagnose.TraceReporter;

public class DeviceBindInfoTask implements Runnable {
    public final LinearActuator actuator;
    /**
     * One result object shared by every callback of a run; the chosen route mutates it and posts
     * this same instance.
     */
    public final uSDKDevice.BindInfoResult holder;
    public final uSDKDevice device;
    /**
     * Gates both trace calls; traceNode is only used as the parent handed to createBindInfoNode.
     */
    public final boolean needTrace;
    public final TraceNode traceNode;
    /**
     * Passed unchanged to every getDeviceBindInfo call and to the temporary LocalDevice
     * constructor.
     */
    public final String token;

    public DeviceBindInfoTask( uSDKDevice device, uSDKDevice.BindInfoResult holder, LinearActuator actuator, boolean needTrace, TraceNode traceNode, String token) {
        this.device = device;
        this.holder = holder;
        this.actuator = actuator;
        this.needTrace = needTrace;
        this.traceNode = traceNode;
        this.token = token;
    }

     @Override
     public void run() {
        // Used by the mLocalDevice, LocalControlService and mControlDevice routes; the
        // NET_NOUMENON route supplies its own callback.
        OperationCallback operationCallback = new OperationCallback() {
            @Override
            public void onResult(ErrorConst errorType, String errorMessage) {
                holder.errorConst = uSDKErrorConst.getErrorConst(errorType);
                holder.bindInfo = errorMessage;
                actuator.postResult(holder);
            }
        };
        // One-element array so the anonymous callback can store the node made in onComplete; it
        // holds null until then, and onEvent passes whatever it holds.
        final TraceNode[] nodes = new TraceNode[1];
        EventCallback eventCallback = new EventCallback() {
            @Override
            public void onEvent(int event, Object pyload) {
                if (needTrace) {
                    TraceReporter.getInstance().reportBindInfoEvent(device.getDeviceId(), event, device.getSecurityVersion(), nodes[0]);
                }
            }

            @Override
            public void onComplete() {
                if (needTrace) {
                    nodes[0] = TraceReporter.getInstance().createBindInfoNode(device.getDeviceId(), device.getSecurityVersion(), traceNode);
                }
            }
        };
        // For this net type a fresh LocalDevice is built from the search entry's ip, port,
        // protocol, shared port, security version and busy flag.
        if (device.getNetType() == uSDKDeviceNetTypeConst.NET_NOUMENON) {
            DeviceInfo2 deviceInfo = SearchManager.getInstance().getDevice(device.getDeviceId());
            Logger2.debug("NOUMENON device <%s> getDeviceBindInfo search info %s", new Object[]{this.device.getDeviceId(), deviceInfo});
            if (deviceInfo != null) {
                final LocalDevice localDevice = new LocalDevice(SdkConfig.getInstance().getContext(), device.getDeviceId(), device.getUplusId(), deviceInfo.getIp(), deviceInfo.getPort(), this.token, deviceInfo.getDevProtocolType());
                localDevice.setSharedPort(deviceInfo.getSharedPort());
                localDevice.setSecurityVer(deviceInfo.getSecurityVer());
                localDevice.setBusy(deviceInfo.isBusy());
                localDevice.getDeviceBindInfo(this.token, new OperationCallback() {
                    @Override
                    public void onResult(ErrorConst errorType, String errorMessage) {
                        holder.errorConst = uSDKErrorConst.getErrorConst(errorType);
                        holder.bindInfo = errorMessage;
                        // The temporary device is destroyed before posting, so it lives for this
                        // one query only.
                        if (localDevice != null) {
                            localDevice.destroy();
                        }

                        actuator.postResult(holder);
                    }
                }, eventCallback);
            } else {
                // No search entry: only the error constant is set, and bindInfo keeps whatever the
                // holder already had.
                holder.errorConst = uSDKErrorConst.ERR_INTERNAL;
                actuator.postResult(holder);
            }
        } else if (device.mLocalDevice != null) {
            device.mLocalDevice.getDeviceBindInfo(this.token, operationCallback, eventCallback);
        } else if (device.mControlDevice == null) {
            // Initialized with the SdkConfig context before the call; the target comes from the
            // device's stored bind-info id, ip and port.
            LocalControlService.getInstance().initialize(SdkConfig.getInstance().getContext());
            LocalControlService.getInstance().getDeviceBindInfo(device.mBindInfoDeviceId, device.mBindInfoIp, device.mBindInfoPort, this.token, 0, null, operationCallback, eventCallback);
        } else {
            device.mControlDevice.getDeviceBindInfo(this.token, operationCallback, eventCallback);
        }

    }
}
