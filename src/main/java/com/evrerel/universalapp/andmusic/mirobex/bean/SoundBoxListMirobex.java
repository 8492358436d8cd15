/*
 * Holder for a list of sound-box entries, each a plain record of binding, network, power, upgrade
 * and hardware fields. Nothing here validates or converts the values: every getter returns exactly
 * what its setter or a data mapper stored, with unset strings left null and unset ints left 0.
 * Because the entry type is a non-static inner class, every entry is tied to an enclosing list
 * object.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.util.List;

public class SoundBoxListMirobex {
    /**
     * Stays null until set. Callers should check it before iterating.
     */
    private List<SoundBoxInfoMirobex> deviceList;

    public List<SoundBoxInfoMirobex> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<SoundBoxInfoMirobex> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * This is a non-static inner class, so every instance holds a reference to an enclosing
     * SoundBoxListMirobex and is created through one.
     */
    public class SoundBoxInfoMirobex {

        private String bindTime;

        private String deviceId;

        private String deviceRemark;

        private String deviceType;

        private String esim;

        /**
         * Stored as an int code, not a boolean. Its meaning lies with whoever fills it, and no
         * method here interprets it.
         */
        private int hasBattery;

        /**
         * Kept separately from isMaster below, and neither field is derived from or checked
         * against the other.
         */
        private int mainDevice;

        /**
         * Under JavaBeans naming, isMaster() and setMaster() expose this field as a property
         * called "master".
         */
        private boolean isMaster;

        private String miguMarketChannel;

        /**
         * Int code like power and upgradeState, which no method here interprets.
         */
        private int network;

        /**
         * Image location kept as a raw string and never parsed or checked here.
         */
        private String pidPictureUrl;

        private int power;

        private String productClass;

        private String ssid;

        private int upgradeState;

        private String wakeUp;

        /**
         * Int code rather than a boolean, like hasBattery.
         */
        private int withScreen;

        public String getBindTime() {
            return bindTime;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceRemark() {
            return deviceRemark;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getEsim() {
            return esim;
        }

        public int getHasBattery() {
            return hasBattery;
        }

        public int getMainDevice() {
            return mainDevice;
        }

        public String getMiguMarketChannel() {
            return miguMarketChannel;
        }

        public int getNetwork() {
            return network;
        }

        public String getPidPictureUrl() {
            return pidPictureUrl;
        }

        public int getPower() {
            return power;
        }

        public String getProductClass() {
            return productClass;
        }

        public String getSsid() {
            return ssid;
        }

        public int getUpgradeState() {
            return upgradeState;
        }

        public String getWakeUp() {
            return wakeUp;
        }

        public int getWithScreen() {
            return withScreen;
        }

        public boolean isMaster() {
            return isMaster;
        }

        public void setBindTime(String bindTime) {
            this.bindTime = bindTime;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceRemark(String deviceRemark) {
            this.deviceRemark = deviceRemark;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setEsim(String esim) {
            this.esim = esim;
        }

        public void setHasBattery(int hasBattery) {
            this.hasBattery = hasBattery;
        }

        public void setMainDevice(int mainDevice) {
            this.mainDevice = mainDevice;
        }

        public void setMaster(boolean master) {
            isMaster = master;
        }

        public void setMiguMarketChannel(String miguMarketChannel) {
            this.miguMarketChannel = miguMarketChannel;
        }

        public void setNetwork(int network) {
            this.network = network;
        }

        public void setPidPictureUrl(String pidPictureUrl) {
            this.pidPictureUrl = pidPictureUrl;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public void setProductClass(String productClass) {
            this.productClass = productClass;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setUpgradeState(int upgradeState) {
            this.upgradeState = upgradeState;
        }

        public void setWakeUp(String wakeUp) {
            this.wakeUp = wakeUp;
        }

        public void setWithScreen(int withScreen) {
            this.withScreen = withScreen;
        }
    }
}
