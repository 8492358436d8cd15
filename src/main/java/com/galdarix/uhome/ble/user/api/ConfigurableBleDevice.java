/*
 * Mutable value object for one BLE device seen during scanning. It holds the MAC and name, the
 * device id, main and minor type numbers, and the configurable, apConnected and selfBound flags,
 * each with a getter and a setter. The timestamp starts at the construction time and changes only
 * through setTimestamp.
 */
package com.galdarix.uhome.ble.user.api;

import com.galdarix.library.common.log.Logger2;

public class ConfigurableBleDevice {
    private String bleMac;
    private String bleName;
    private String devId;
    private int typeMain;
    private int typeMinor;
    private boolean configurable;
    private boolean apConnected;
    private boolean selfBound;
    /**
     * Milliseconds from System.currentTimeMillis. The other setters leave it untouched, so
     * changing a device's fields does not refresh it.
     */
    private long timestamp;

    public ConfigurableBleDevice(String bleMac, String bleName, String devId, int typeMain, int typeMinor, boolean configurable, boolean apConnected, boolean selfBound) {
        this.bleMac = bleMac;
        this.bleName = bleName;
        this.devId = devId;
        this.typeMain = typeMain;
        this.typeMinor = typeMinor;
        this.configurable = configurable;
        this.apConnected = apConnected;
        this.selfBound = selfBound;
        this.timestamp = System.currentTimeMillis();
    }

    public String getBleMac() {
        return bleMac;
    }

    public String getBleName() {
        return bleName;
    }

    public String getDevId() {
        return devId;
    }

    public int getTypeMain() {
        return typeMain;
    }

    public int getTypeMinor() {
        return typeMinor;
    }

    public boolean isConfigurable() {
        return configurable;
    }

    public boolean isApConnected() {
        return apConnected;
    }

    public boolean isSelfBound() {
        return selfBound;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // The label reads BleConfigurableDevice rather than the class name, so searches in logs
        // must use that string.
        return "BleConfigurableDevice{" +
                "bleMac=" + bleMac +
                ", bleName=" + bleName +
                ", devId=" + devId +
                ", typeMain=" + typeMain +
                ", typeMinor=" + typeMinor +
                ", isConfigurable=" + configurable +
                ", isApConnected=" + apConnected +
                ", isSelfBound=" + selfBound +
                ", timestamp=" + timestamp +
                '}';
    }

    public void setBleMac(String bleMac) {
        // Logs the old and new MAC before replacing it; no other setter logs.
        Logger2.debug("BleConfigurableDevice update bleMac from %s to %s", this.bleMac, bleMac);
        this.bleMac = bleMac;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setTypeMinor(int typeMinor) {
        this.typeMinor = typeMinor;
    }

    public void setSelfBound(boolean selfBound) {
        this.selfBound = selfBound;
    }

    public void setTypeMain(int typeMain) {
        this.typeMain = typeMain;
    }

    public void setApConnected(boolean apConnected) {
        this.apConnected = apConnected;
    }

    public void setConfigurable(boolean configurable) {
        this.configurable = configurable;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
