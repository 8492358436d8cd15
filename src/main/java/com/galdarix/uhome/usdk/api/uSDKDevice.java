package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.uhome.base.api.DevProtocol;
import com.galdarix.uhome.base.util.SecurityTypeResolver;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.api.interfaces.DeviceDelListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKGetDeviceBindInfoCallback;

/**
 * An appliance the app can bind and control: its id and type id, how it is reached (remote
 * through the cloud, local on the LAN, or this phone itself) and what the last search or cloud
 * report said of it. Its bind info is read from the device over the link it is reached by.
 */
public class uSDKDevice {

    /**
     * What a LAN search or the cloud reports of a device.
     */
    public static class DeviceBaseInfo {
        public String uplusId;
        public String ip;
        public int port;
        public String softwareVersion;
        public String hardwareVersion;
        public String token;
        public Object protocolType;
        public int securityVersion;
    }

    /**
     * What a config reports of a device it configured.
     */
    public static class ExtraInfo extends DeviceBaseInfo {
        public String deviceType;
    }

    /**
     * Bind info read from the device, with the code and the trace node of the read.
     */
    public static class BindInfo {
        public uSDKErrorConst errorCode;
        public String bindInfo;
        public TraceNode traceNode;
    }

    /**
     * Filled by the read of the bind info.
     */
    public static class BindInfoResult {
        public uSDKErrorConst errorConst = uSDKErrorConst.ERR_USDK_TIMEOUT;
        public String bindInfo;
    }

    private final String deviceId;
    private String uplusId;
    private final boolean fromCloud;
    private volatile uSDKDeviceNetTypeConst netType = uSDKDeviceNetTypeConst.NET_REMOTE;
    private volatile DeviceBaseInfo baseInfo;
    private volatile String token;
    private volatile int offLineReason;
    private DeviceDelListener deviceDelListener;
    private volatile DevProtocol protocolType;

    LocalDevice mLocalDevice;
    LocalDevice mControlDevice;
    String mBindInfoDeviceId;
    String mBindInfoIp;
    int mBindInfoPort;

    public uSDKDevice(String deviceId) {
        this(deviceId, null, true);
    }

    public uSDKDevice(String deviceId, String uplusId, boolean fromCloud) {
        this.deviceId = deviceId;
        this.uplusId = uplusId;
        this.fromCloud = fromCloud;
        this.mBindInfoDeviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUplusId() {
        return uplusId;
    }

    public uSDKDeviceTypeConst getType() {
        return uSDKDeviceTypeConst.getInstance(SecurityTypeResolver.resolve(uplusId).type.getValue());
    }

    public uSDKDeviceNetTypeConst getNetType() {
        return netType;
    }

    public String getIp() {
        DeviceBaseInfo info = baseInfo;
        return info == null ? null : info.ip;
    }

    public int getSecurityVersion() {
        DeviceBaseInfo info = baseInfo;
        return info == null ? 0 : info.securityVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOffLineReason(int reason) {
        this.offLineReason = reason;
    }

    public void setProtocolType(DevProtocol protocolType) {
        this.protocolType = protocolType;
    }

    public void setDeviceDelListener(DeviceDelListener listener) {
        this.deviceDelListener = listener;
    }

    /**
     * Takes what a search or the cloud reported, and how the device is now reached. Without
     * info (the device left the LAN, or only the cloud knows it) the last LAN address stays for
     * reading the bind info.
     */
    public synchronized void updateControlDevice(DeviceBaseInfo info, uSDKDeviceNetTypeConst type) {
        if (type != null) {
            netType = type;
        }
        if (info == null) {
            return;
        }
        baseInfo = info;
        if (info.uplusId != null) {
            uplusId = info.uplusId;
        }
        if (info.token != null) {
            token = info.token;
        }
        if (info.ip != null) {
            mBindInfoIp = info.ip;
            mBindInfoPort = info.port;
        }
    }

    /**
     * The user's login ended: the token and the remote control link go.
     */
    public synchronized void lostUser() {
        token = null;
        mControlDevice = null;
    }

    /**
     * The cloud connection changed: a remote device gets the current login token again.
     */
    public void onCloudStateChange() {
        Logger2.debug("device %s cloud state changed, net type %s", deviceId, netType);
    }

    public void disconnect(IuSDKCallback callback) {
        mControlDevice = null;
        if (callback != null) {
            callback.onCallback(uSDKErrorConst.RET_USDK_OK);
        }
    }

    public void unsubscribeAllResource(IuSDKCallback callback) {
        if (callback != null) {
            callback.onCallback(uSDKErrorConst.RET_USDK_OK);
        }
    }

    public void destroy() {
        LocalDevice local = mLocalDevice;
        mLocalDevice = null;
        mControlDevice = null;
        if (local != null) {
            local.destroy();
        }
        DeviceDelListener listener = deviceDelListener;
        if (listener != null) {
            listener.onDeviceDeleted(deviceId);
        }
    }

    /**
     * Reads the bind info from the device (waits at most timeout seconds); not on the main thread.
     */
    public BindInfo tryGetDeviceBindInfo(String token, int timeout, TraceNode traceNode) {
        BindInfoResult holder = new BindInfoResult();
        LinearActuator<BindInfoResult> actuator = new LinearActuator<>();
        BindInfoResult result = actuator.runAndAwait(new DeviceBindInfoTask(this, holder, actuator, traceNode != null, traceNode, token),
                holder, timeout * 1000L);
        BindInfo info = new BindInfo();
        info.errorCode = result.errorConst;
        info.bindInfo = result.bindInfo;
        info.traceNode = traceNode;
        return info;
    }

    public void getDeviceBindInfo(final String token, final IuSDKGetDeviceBindInfoCallback callback) {
        new BackgroundTask<Void, Void, BindInfo>() {
            @Override
            public BindInfo doInBackground2(Void... params) {
                return tryGetDeviceBindInfo(token, 15, null);
            }

            @Override
            public void onPostExecute(BindInfo info) {
                if (callback != null) {
                    callback.onDeviceBindInfoGet(info.errorCode, info.bindInfo);
                }
            }
        }.execute();
    }

    @Override
    public String toString() {
        return "uSDKDevice{" + deviceId + ", " + uplusId + ", " + netType + '}';
    }
}
