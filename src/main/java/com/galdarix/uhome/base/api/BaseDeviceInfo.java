/*
 * Offers a view of one device that reads and writes the shared DeviceInfo2 held by DeviceManager.
 * Every view built for the same id therefore sees the same values, and writes made through it
 * reach that object's change listeners. The constructors look the device up without retaining it,
 * so a view does not keep the entry alive in the manager. Once the device is released to zero, the
 * view is left pointing at a detached object.
 */
package com.galdarix.uhome.base.api;

import android.text.TextUtils;

public class BaseDeviceInfo {
    private DeviceInfo2 deviceInfo;


    /**
     * The id must be non-empty: getDevice returns null otherwise, and every accessor here would
     * then throw NullPointerException.
     */
    public BaseDeviceInfo(String devId) {
        this.deviceInfo = DeviceManager.getInstance().getDevice(devId);
    }
    /**
     * ip and port go through the notifying setters of DeviceInfo2, so listeners fire when they
     * differ from the values already stored for this id.
     */
    public BaseDeviceInfo(String devId, String ip, int port) {
        this.deviceInfo = DeviceManager.getInstance().getDevice(devId);
        setIp(ip);
        setPort(port);
    }

    public String getUplusId() {
        return deviceInfo.getUplusId();
    }

    public void setUplusId(String uplusId) {
        deviceInfo.setUplusId(uplusId);
    }

    public void setDevId(String devId) {
        // Non-empty ids are upper-cased, so "ab12" becomes "AB12"; null or empty ids pass through
        // unchanged. This changes only the shared object's own id: the manager's map stays keyed
        // by the id given to the constructor.
        if(!TextUtils.isEmpty(devId)) {
            devId = devId.toUpperCase();
        }
        deviceInfo.setDevId(devId);
    }

    public int getPort() {
        return deviceInfo.getPort();
    }

    public int getSharedPort() {
        return deviceInfo.getSharedPort();
    }

    public int getSecurityVer() {
        return deviceInfo.getSecurityVer();
    }

    public boolean isBusy() {
        return deviceInfo.isBusy();
    }

    public DeviceType2 getDeviceType() {
        return deviceInfo.getDeviceType();
    }

    public int getMiddleType() {
        return deviceInfo.getMiddleType();
    }

    public String getSoftwareType() {
        return deviceInfo.getSoftwareType();
    }

    public String getSpecialId() {
        return deviceInfo.getSpecialId();
    }

    @Override
    public String toString() {
        // Prints a subset of the shared device's fields; typeInfo appears through its own
        // toString.
        return "BaseDeviceInfo{" +
                "mDevId=" + deviceInfo.getDevId() +
                ", mUplusId=" + deviceInfo.getUplusId() +
                ", mIp=" + deviceInfo.getIp() +
                ", mPort=" + deviceInfo.getPort() +
                ", mSharedPort=" + deviceInfo.getSharedPort() +
                ", mTypeInfo=" + deviceInfo.getTypeInfo() +
                ", mSecurityVer=" + deviceInfo.getSecurityVer() +
                ", mBusy=" + deviceInfo.isBusy() +
                ", mSoftwareType=" + deviceInfo.getSoftwareType() +
                '}';
    }

    public void setSoftwareType(String softwareType) {
        deviceInfo.setSoftwareType(softwareType);
    }

    public String getIp() {
        return deviceInfo.getIp();
    }

    public void setPort(int port) {
        deviceInfo.setPort(port);
    }

    public void setSecurityVer(int securityVer) {
        deviceInfo.setSecurityVer(securityVer);
    }

    public void setIp(String ip) {
        deviceInfo.setIp(ip);
    }

    public void setBusy(boolean mBusy) {
        deviceInfo.setBusy(mBusy);
    }

    public String getDevId() {
        return deviceInfo.getDevId();
    }

    public void setSharedPort(int sharedPort) {
        deviceInfo.setSharedPort(sharedPort);
    }
}
