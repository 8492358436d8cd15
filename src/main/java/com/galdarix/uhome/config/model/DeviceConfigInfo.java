/*
 * Serializable set of parameters for putting a device onto a Wi-Fi network: device identity, Wi-Fi
 * credentials, static addressing values, main and access gateway endpoints, a list of access
 * points, and retry, timeout and country settings. Most fields start with non-null defaults, and
 * most string setters turn null into an empty string. applyConfig fills the identity and Wi-Fi
 * fields in one call and resets the gateway and addressing settings to their defaults.
 */
package com.galdarix.uhome.config.model;

import com.galdarix.uhome.base.api.DeviceType2;
import com.galdarix.uhome.base.util.SecurityTypeResolver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 9022068141696663847L;
    private String typeId = "";
    private String deviceSn = "";
    private String mac = "";
    private String wifiSsid = "";
    private String wifiPassword = "";
    /**
     * These defaults remain unless setNetmask or setDns replaces them; passing null to either
     * setter stores an empty string, not the default.
     */
    private String netmask = "255.255.255.0";
    private String dns = "8.8.8.8";
    private String ipAddress = "";
    private String gatewayAddress = "";
    private String mainGatewayDomain = "";
    private int mainGatewayPort = 0;
    private String accessGatewayDomain = "";
    private int accessGatewayPort = 0;
    /**
     * Starts as UNKNOWN; applyConfig derives it from the type id through SecurityTypeResolver.
     */
    private DeviceType2 encryptType = DeviceType2.UNKNOWN;
    private AddressMode addressMode = AddressMode.DHCP_USED;
    private List<com.galdarix.uhome.config.model.DeviceConfigAp> apList = new ArrayList<>();

    /**
     * These four have no initializer, so they start as false, null, 0 and 0.
     */
    private boolean enabled;
    private String country;
    private int retryCount;
    private int timeout;


    public String getMainGatewayDomain() {
        return mainGatewayDomain;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMainGatewayPort() {
        return mainGatewayPort;
    }

    public String getAccessGatewayDomain() {
        return accessGatewayDomain;
    }

    public int getAccessGatewayPort() {
        return accessGatewayPort;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getTypeId() {
        return typeId;
    }

    public DeviceType2 getEncryptType() {
        return encryptType;
    }

    public String getMac() {
        return mac;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<com.galdarix.uhome.config.model.DeviceConfigAp> getApList() {
        return apList;
    }

    public AddressMode getAddressMode() {
        return addressMode;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getDns() {
        return dns;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getGatewayAddress() {
        return gatewayAddress;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public String toString() {
        return "DeviceConfigInfo{" +
                "typeId=" + typeId +
                ", mac=" + mac +
                ", mainGatewayDomain=" + mainGatewayDomain +
                ", mainGatewayPort=" + mainGatewayPort +
                ", accessGatewayDomain=" + accessGatewayDomain +
                ", accessGatewayPort=" + accessGatewayPort +
                ", country=" + country +
                '}';
    }

    public void setMainGatewayDomain(String mainGatewayDomain) {
        this.mainGatewayDomain = mainGatewayDomain;
    }

    public void setAccessGatewayDomain(String accessGatewayDomain) {
        this.accessGatewayDomain = accessGatewayDomain;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setMac(String mac) {
        // Null becomes empty, and the value is upper-cased in the default locale; for example
        // "ab:cd:ef" becomes "AB:CD:EF".
        if (mac == null) {
            mac = "";
        }
        this.mac = mac.toUpperCase();
    }

    public void setWifiSsid(String wifiSsid) {
        if (wifiSsid == null) {
            wifiSsid = "";
        }
        this.wifiSsid = wifiSsid;
    }

    public void setWifiPassword(String wifiPassword) {
        if (wifiPassword == null) {
            wifiPassword = "";
        }
        this.wifiPassword = wifiPassword;
    }

    public void setNetmask(String netmask) {
        if (netmask == null) {
            netmask = "";
        }
        this.netmask = netmask;
    }

    public void setDns(String dns) {
        if (dns == null) {
            dns = "";
        }
        this.dns = dns;
    }

    public void setIpAddress(String ipAddress) {
        if (ipAddress == null) {
            ipAddress = "";
        }
        this.ipAddress = ipAddress;
    }

    public void setGatewayAddress(String gatewayAddress) {
        if (gatewayAddress == null) {
            gatewayAddress = "";
        }
        this.gatewayAddress = gatewayAddress;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAccessGatewayPort(int accessGatewayPort) {
        this.accessGatewayPort = accessGatewayPort;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setMainGatewayPort(int mainGatewayPort) {
        this.mainGatewayPort = mainGatewayPort;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Replaces the identity, Wi-Fi and AP fields, resets both gateway domains to empty and both
     * ports to 0, and sets addressMode back to DHCP_USED. Only the MAC goes through setMac and is
     * upper-cased; the SSID, password and list are assigned as passed, so nulls are kept. Netmask,
     * dns, ipAddress, gatewayAddress, enabled, country, retryCount and timeout keep their current
     * values.
     */
    public void applyConfig(String deviceSn, String typeId, String mac, String wifiSsid, String wifiPassword, ArrayList<com.galdarix.uhome.config.model.DeviceConfigAp> aps) {
        this.deviceSn = deviceSn;
        this.typeId = typeId;
        this.encryptType = SecurityTypeResolver.resolve(typeId).type;
        setMac(mac);
        this.wifiSsid = wifiSsid;
        this.wifiPassword = wifiPassword;
        this.apList = aps;
        this.mainGatewayDomain = "";
        this.mainGatewayPort = 0;
        this.accessGatewayDomain = "";
        this.accessGatewayPort = 0;
        this.addressMode = AddressMode.DHCP_USED;
    }

    public void setEncryptType(DeviceType2 encryptType) {
        this.encryptType = encryptType;
    }

    public void setApList(List<com.galdarix.uhome.config.model.DeviceConfigAp> apList) {
        this.apList = apList;
    }

    public void setAddressMode(AddressMode addressMode) {
        this.addressMode = addressMode;
    }
}
