package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.DevProtocol;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.control.base.model.DeviceState;
import com.galdarix.uhome.control.base.model.SubDeviceInfo;
import com.galdarix.uhome.trace.api.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A device reached through a control service (local or cloud): its address, link state,
 * attributes, alarms and sub-devices. The subclasses send the work to their service.
 */
public abstract class BaseDevice {
    private final String devId;
    private String devType = "";
    private String mac;
    private String ip;
    private int port;
    private int security;
    private int comparedPort;
    private boolean busy;
    private DeviceState state = DeviceState.STATUS_UNCONNECT;
    private int errorId;
    private final HashMap<String, DeviceAttr> attributes = new HashMap<>();
    private final List<DeviceAlarm> alarms = new ArrayList<>();
    private DeviceDataListener dataListener;
    private final ArrayList<BaseDevice> subDevices = new ArrayList<>();
    private SubDeviceInfo subDeviceInfo;
    private long lastOnlineTime = System.currentTimeMillis();
    private boolean connected;
    private boolean reconnect;
    private boolean connectRequested;
    private boolean loading;
    private boolean loadMarked = true;
    private boolean checking;

    protected BaseDevice(String devId, String devType) {
        this.devId = devId;
        this.devType = devType;
    }

    protected BaseDevice(String devId, String mac, String ip, int port) {
        this.devId = devId;
        this.mac = mac;
        this.ip = ip;
        this.port = port;
    }

    /**
     * The control service that holds this device (each subclass returns its own service type).
     */
    public abstract Object getDeviceCache();

    public abstract void connect(boolean reconnect, OperationCallback callback);

    public abstract void disconnect(OperationCallback callback);

    public abstract void readAttribute(String name, int timeout, Trace trace, AttributeCallback callback);

    public abstract void writeAttribute(String name, String value, int timeout, Trace trace, OperationCallback callback);

    public abstract void execDeviceOperation(String op, ArrayList<OperationArg> args, int timeout, Trace trace, OperationCallback callback);

    public abstract void destroy();

    public abstract void getDeviceBindInfo(String token, BindInfoCallback callback, EventCallback eventCallback);

    public void queryStatus(String name, int timeout, OperationCallback callback) {
        notSupported(callback);
    }

    public void setGateway(String gateway, int gatewayPort, OperationCallback callback) {
        notSupported(callback);
    }

    private static void notSupported(OperationCallback callback) {
        if (callback != null) {
            callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
        }
    }

    public boolean canSubscribe() {
        return true;
    }

    /**
     * A sub-device's operation is addressed to its own sub id.
     */
    protected void prepareOperationArgs(ArrayList<OperationArg> args) {
        if (args != null && isSubDevice()) {
            args.add(new OperationArg("subId", String.valueOf(subDeviceInfo.getSubId())));
        }
    }

    /**
     * The sub ids a read or write goes to: a sub-device's own id, or a parent's sub-devices.
     */
    public ArrayList<Integer> getSubDeviceIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        if (isSubDevice()) {
            ids.add(subDeviceInfo.getSubId());
        } else {
            for (BaseDevice sub : subDevices) {
                if (sub.isSubDevice()) {
                    ids.add(sub.getSubDeviceInfo().getSubId());
                }
            }
        }
        return ids.isEmpty() ? null : ids;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevType() {
        return devType;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * The device's protocol where its link knows one; null for a cloud device.
     */
    public DevProtocol getProtocol() {
        return null;
    }

    public int getComparedPort() {
        return comparedPort;
    }

    public void setSharedPort(int sharedPort) {
        this.comparedPort = sharedPort;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurityVer(int security) {
        this.security = security;
    }

    public DeviceState getState() {
        return state;
    }

    public int getErrorId() {
        return errorId;
    }

    public void setState(DeviceState state, int errorId) {
        this.state = state;
        this.errorId = errorId;
    }

    public HashMap<String, DeviceAttr> getAttributes() {
        return attributes;
    }

    public List<DeviceAlarm> getAlarms() {
        return alarms;
    }

    public DeviceDataListener getDataListener() {
        return dataListener;
    }

    public void setDataListener(DeviceDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public SubDeviceInfo getSubDeviceInfo() {
        return subDeviceInfo;
    }

    public void setSubId(int subId) {
        this.subDeviceInfo = new SubDeviceInfo(subId);
    }

    public int getSubId() {
        return subDeviceInfo == null ? 0 : subDeviceInfo.getSubId();
    }

    public boolean isSubDevice() {
        return subDeviceInfo != null;
    }

    public boolean isComplexDevice() {
        return !isSubDevice() && (!subDevices.isEmpty() || attributes.containsKey("subdeviceList"));
    }

    public ArrayList<BaseDevice> getSubDevices() {
        return subDevices;
    }

    public BaseDevice getSubDevice(int subId) {
        for (BaseDevice sub : subDevices) {
            if (sub.isSubDevice() && sub.getSubDeviceInfo().getSubId() == subId) {
                return sub;
            }
        }
        return null;
    }

    public void addSubDevice(BaseDevice sub) {
        subDevices.add(sub);
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public void refreshOnlineTime() {
        lastOnlineTime = System.currentTimeMillis();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void markDisconnected() {
        connected = false;
        connectRequested = false;
    }

    public boolean isReconnect() {
        return reconnect;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public boolean isConnectRequested() {
        return connectRequested;
    }

    public void setConnectRequested(boolean connectRequested) {
        this.connectRequested = connectRequested;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoadable() {
        return loadMarked;
    }

    public void setLoadMarked(boolean loadMarked) {
        this.loadMarked = loadMarked;
    }

    public boolean isChecking() {
        return checking;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    @Override
    public String toString() {
        return "devId=" + devId + ", devType=" + devType + ", mac=" + mac + ", state=" + state + ", ";
    }
}
