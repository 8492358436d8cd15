/*
 * Carries the hardware section of the app configuration: lists of integer codes, integer flags,
 * and string addresses and keys, each read and overwritten through plain accessors without checks.
 * Because it implements Serializable, the whole object can go through Java serialization, which
 * also needs every List set into it to be serializable.
 */
package com.evrerel.universalapp.config.model;

import java.io.Serializable;
import java.util.List;

public class AppConfigHardwareModel implements Serializable {
    /**
     * Holds boxed Integer values, so a contains check with an int autoboxes; the list is null
     * until set, so callers must handle null before searching it.
     */
    private List<Integer> showSecurityProvince;
    private String securityDefaultUrl;
    /**
     * Primitive flag that reads 0 until set, as does showHeHuiYan.
     */
    private int notifyAndLinkUpdate;
    private List<Integer> andlinkWireDevice;
    private List<Integer> shareDeviceWhiteList;
    private int showHeHuiYan;
    private String addDeviceURLPrefixKey;
    private String controlDeviceURLPrefixKey;

    public int getShowHeHuiYan() {
        return showHeHuiYan;
    }

    public void setShowHeHuiYan(int showHeHuiYan) {
        this.showHeHuiYan = showHeHuiYan;
    }

    public List<Integer> getShareDeviceWhiteList() {
        return shareDeviceWhiteList;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list, or to the one the
     * getter returns, show up in this model.
     */
    public void setShareDeviceWhiteList(List<Integer> shareDeviceWhiteList) {
        this.shareDeviceWhiteList = shareDeviceWhiteList;
    }

    public List<Integer> getAndlinkWireDevice() {
        return andlinkWireDevice;
    }

    public void setAndlinkWireDevice(List<Integer> andlinkWireDevice) {
        this.andlinkWireDevice = andlinkWireDevice;
    }

    public int getNotifyAndLinkUpdate() {
        return notifyAndLinkUpdate;
    }

    public void setNotifyAndLinkUpdate(int notifyAndLinkUpdate) {
        this.notifyAndLinkUpdate = notifyAndLinkUpdate;
    }

    public String getSecurityDefaultUrl() {
        return securityDefaultUrl;
    }

    public void setSecurityDefaultUrl(String securityDefaultUrl) {
        this.securityDefaultUrl = securityDefaultUrl;
    }

    public List<Integer> getShowSecurityProvince() {
        return showSecurityProvince;
    }

    public void setShowSecurityProvince(List<Integer> showSecurityProvince) {
        this.showSecurityProvince = showSecurityProvince;
    }

    public String getAddDeviceURLPrefixKey() {
        return addDeviceURLPrefixKey;
    }

    public void setAddDeviceURLPrefixKey(String addDeviceURLPrefixKey) {
        this.addDeviceURLPrefixKey = addDeviceURLPrefixKey;
    }

    public String getControlDeviceURLPrefixKey() {
        return controlDeviceURLPrefixKey;
    }

    public void setControlDeviceURLPrefixKey(String controlDeviceURLPrefixKey) {
        this.controlDeviceURLPrefixKey = controlDeviceURLPrefixKey;
    }
}
