/*
 * Holds the mutable properties of one device, identified by devId, and broadcasts changes to some
 * of them through an inner ChangeNotifier. The setters for busy state, uplus id, IP, port,
 * security version and device protocol type compare the new value with the old one. When it
 * differs, they store it and call ChangeNotifier.notifyChanged, which runs the value listeners and
 * then the key listeners registered for that DeviceProperty. Setting the uplus id also resolves a
 * TypeInfo through SecurityTypeResolver, which getDeviceType, getMiddleType and getSpecialId read
 * from. The remaining fields have plain setters with no notification.
 */
package com.galdarix.uhome.base.api;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.util.SecurityTypeResolver;
import com.galdarix.uhome.base.util.SecurityTypeResolver.TypeInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceInfo2 {

    /**
     * Keys under which listeners register; each notifying setter fires exactly one of them.
     */
    public enum DeviceProperty {
        BUSY, UPLUS_ID, IP, PORT, SHARE_PORT, DEV_PROTOCOL_TYPE, SECURITY_VER
    }

    public ChangeNotifier getNotifier() {
        return notifier;
    }

    /**
     * Receives the previous and new value of one property as Object; int and boolean properties
     * arrive boxed.
     */
    public interface ValueListener<T> {
        /**
         * old/new值改变
         */
        void onValueChanged(T oldValue, T newValue);
    }

    /**
     * Receives only which property changed, and is called after all value listeners for that key
     * have run.
     */
    public interface KeyListener {
        void onKeyChanged(DeviceProperty key);
    }

    /**
     * 属性改变通知器
     */
    public class ChangeNotifier {
        /**
         * Per-key listener lists are created lazily on first registration and guarded by the
         * notifier's monitor, like every method that touches them.
         */
        private HashMap<DeviceProperty, ArrayList<ValueListener>> valueListeners = new HashMap<>();
        private HashMap<DeviceProperty, ArrayList<KeyListener>> keyListeners = new HashMap<>();

        /**
         * 注册一个监听器
         */
        public synchronized void addValueListener(DeviceProperty key, ValueListener listener) {
            // The same listener may be added twice and will then be called twice per change.
            // Nothing removes a single listener; only clearListeners empties the lists.
            ArrayList<ValueListener> list = valueListeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                valueListeners.put(key, list);
            }
            list.add(listener);
        }

        public synchronized void addKeyListener(DeviceProperty key, KeyListener listener) {
            ArrayList<KeyListener> list = keyListeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                keyListeners.put(key, list);
            }
            list.add(listener);
        }

        /**
         * Drops every listener for every key; DeviceManager calls this when it removes a device
         * whose reference count has run out.
         */
        public synchronized void  clearListeners(){
            valueListeners.clear();
            keyListeners.clear();
        }

        /**
         * Runs on the setter's thread while holding the notifier's lock, so listeners execute
         * synchronously inside the setter. A listener that registers another listener for the same
         * key during dispatch alters the list being iterated, which ArrayList rejects with
         * ConcurrentModificationException.
         */
        private synchronized void dispatch(DeviceProperty key, Object oldValue, Object newValue) {
            ArrayList<ValueListener> list = valueListeners.get(key);
            if (list != null) {
                for (ValueListener l : list) {
                    l.onValueChanged(oldValue, newValue);
                }
            }

            ArrayList<KeyListener> listk = keyListeners.get(key);
            if (listk != null) {
                for (KeyListener l : listk) {
                    l.onKeyChanged(key);
                }
            }
        }

        /**
         * Static entry point used by the setters; the notifier must be non-null, which the
         * constructor ensures by creating one.
         */
        public static void notifyChanged(ChangeNotifier notifier, DeviceProperty key, Object oldValue, Object newValue) {
            notifier.dispatch(key, oldValue, newValue);
        }
    }

    public DeviceInfo2(String devId) {
        this.devId = devId;
        // Each device object gets its own notifier, so listeners belong to this instance and not
        // to the id.
        this.notifier = new ChangeNotifier();
    }

    public String getDevId() {
        return devId;
    }

    public String getUplusId() {
        return uplusId;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getSharedPort() {
        return sharedPort;
    }

    public TypeInfo getTypeInfo() {
        return typeInfo;
    }

    public int getSecurityVer() {
        return securityVer;
    }

    public boolean isBusy() {
        return busy;
    }

    public String getIpv6() {
        return ipv6;
    }

    public String getSoftwareType() {
        return softwareType;
    }

    public AppProtocol getAppProtocolType() {
        return appProtocolType;
    }

    public DevProtocol getDevProtocolType() {
        return devProtocolType;
    }

    public String getProtocolVers() {
        return protocolVers;
    }

    public String getDevFileVersion() {
        return devFileVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getEppVersion() {
        return eppVersion;
    }

    public DeviceType2 getDeviceType() {
        // typeInfo stays null until setUplusId or setTypeInfo supplies one. Until then, this logs
        // an error and returns null, getSpecialId does the same, and getMiddleType returns 0.
        if (typeInfo == null) {
            Logger2.error("getDeviceType fail typeInfo is null");
            return null;
        }
        return typeInfo.type;
    }

    public int getMiddleType() {
        if (typeInfo == null) {
            Logger2.error("getMiddleType fail typeInfo is null");
            return 0;
        }
        return typeInfo.middleType;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "devId='" + devId + '\'' +
                ", uplusId='" + uplusId + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", sharedPort=" + sharedPort +
                ", typeInfo=" + typeInfo +
                ", securityVer=" + securityVer +
                ", busy=" + busy +
                ", ipv6='" + ipv6 + '\'' +
                ", softwareType='" + softwareType + '\'' +
                ", appProtocolType=" + appProtocolType +
                ", devProtocolType=" + devProtocolType +
                ", protocolVers='" + protocolVers + '\'' +
                ", devFileVersion='" + devFileVersion + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", eppVersion='" + eppVersion + '\'' +
                '}';
    }

    public String getSpecialId() {
        if (typeInfo == null) {
            Logger2.error("getSpecialId fail typeInfo is null");
            return null;
        }
        return typeInfo.specialId;
    }

    private String devId;
    private String uplusId;
    private String ip;
    private int port;
    private int sharedPort;
    private TypeInfo typeInfo;
    private int securityVer;
    private boolean busy;
    private String ipv6;
    private String softwareType;
    private AppProtocol appProtocolType;
    private DevProtocol devProtocolType;
    private String protocolVers;
    private String devFileVersion;
    private String hardwareVersion;
    private String softwareVersion;
    private String eppVersion;
    /**
     * Public and mutable; the setters and DeviceManager reach the listeners through this field.
     */
    public ChangeNotifier notifier;

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setUplusId(String uplusId) {
        String oldId = this.uplusId;
        // The early return needs a non-empty old id. When the stored id is null or empty, even an
        // identical value goes through: null to null still re-resolves the type info and notifies
        // with (null, null).
        if(!TextUtils.isEmpty(oldId) && oldId.equals(uplusId)) {
            return;
        }
        this.uplusId = uplusId;
        // Type info is resolved before listeners run, so an UPLUS_ID listener already sees the new
        // device type, middle type and special id.
        setTypeInfo(SecurityTypeResolver.resolve(this.uplusId));
        ChangeNotifier.notifyChanged(notifier, DeviceProperty.UPLUS_ID, oldId, uplusId);
    }

    public void setIp(String ip) {
        String oldIp = this.ip;
        // Same rule as setUplusId: a repeated value is ignored only when the current IP is
        // non-empty.
        if(!TextUtils.isEmpty(oldIp) && oldIp.equals(ip)) {
            return;
        }
        this.ip = ip;
        ChangeNotifier.notifyChanged(notifier, DeviceProperty.IP, oldIp, ip);
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public void setSoftwareType(String softwareType) {
        this.softwareType = softwareType;
    }

    public void setProtocolVers(String protocolVers) {
        this.protocolVers = protocolVers;
    }

    public void setDevFileVersion(String devFileVersion) {
        this.devFileVersion = devFileVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setEppVersion(String eppVersion) {
        this.eppVersion = eppVersion;
    }

    public void setPort(int port) {
        int oldPort = this.port;
        // Ints start at 0, so setPort(0) on a fresh object returns early and fires nothing.
        // Changing 0 to 8080 notifies with (0, 8080), boxed as Integer.
        if(oldPort == port) {
            return;
        }
        this.port = port;
        ChangeNotifier.notifyChanged(notifier, DeviceProperty.PORT, oldPort, this.port);
    }

    /**
     * Replaces typeInfo directly without notifying; the next setUplusId call that is not skipped
     * overwrites it.
     */
    public void setTypeInfo(TypeInfo typeInfo) {
        this.typeInfo = typeInfo;
    }

    public void setSecurityVer(int securityVer) {
        int oldVer = this.securityVer;
        if(oldVer == securityVer) {
            return;
        }
        this.securityVer = securityVer;
        ChangeNotifier.notifyChanged(notifier, DeviceProperty.SECURITY_VER, oldVer, this.securityVer);
    }

    public void setBusy(boolean busy) {
        boolean oldBusy = this.busy;
        // A fresh object starts not busy, so a first setBusy(false) fires nothing.
        if(oldBusy == busy) {
            return;
        }
        this.busy = busy;
        ChangeNotifier.notifyChanged(notifier, DeviceProperty.BUSY, oldBusy, this.busy);
    }

    public void setSharedPort(int sharedPort) {
        this.sharedPort = sharedPort;
    }

    public void setAppProtocolType(AppProtocol appProtocolType) {
        this.appProtocolType = appProtocolType;
    }

    public void setDevProtocolType(DevProtocol devProtocolType) {
        DevProtocol oldProt = this.devProtocolType;
        // Compared with ==, so only a different DevProtocol reference counts as a change; null to
        // null returns early.
        if(oldProt == devProtocolType) {
            return;
        }
        this.devProtocolType = devProtocolType;
        ChangeNotifier.notifyChanged(notifier, DeviceProperty.DEV_PROTOCOL_TYPE, oldProt, this.devProtocolType);
    }
}
