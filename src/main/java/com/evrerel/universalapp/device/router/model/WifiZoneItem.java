/*
 * Describes one device entry by name and MAC address, together with a timestamp, an updated flag
 * and a selection state taken from the SELECT_STATE constants. equals and hashCode look only at
 * name and MAC. As a result, sets, maps and list lookups treat two entries for the same device as
 * one, whatever their time or state. The copy constructor carries over name, MAC and time, but
 * resets the flag and the state.
 */
package com.evrerel.universalapp.device.router.model;

import java.io.Serializable;

public class WifiZoneItem implements Serializable {

    /**
     * With a fixed id, Java serialization does not derive one from the class layout.
     */
    private static final long serialVersionUID = 1658405567839570807L;

    /** 未选择 */
    public static final int SELECT_STATE_UNKNOWN = 0;

    /** 已选择 */
    public static final int SELECT_STATE_SELECTED = 1;

    /** 已失效的数据 */
    public static final int SELECT_STATE_OLD_DATA = 2;

    /** 设备名称 */
    private String deviceName;

    /** 设备Mac地址 */
    private String deviceMac;

    /** 时间(时间戳) */
    private long time;

    /** 是否更新过 */
    private boolean isUpdate;

    /** 选择状态 */
    private int selectState;

    /**
     * This constructor and the two after it leave isUpdate false and selectState at 0, which is
     * SELECT_STATE_UNKNOWN.
     */
    public WifiZoneItem() {

    }

    public WifiZoneItem(String deviceName, String deviceMac) {
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
    }

    public WifiZoneItem(String deviceName, String deviceMac, long time) {
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.time = time;
    }

    public WifiZoneItem(String deviceName, String deviceMac, long time, boolean isUpdate, int selectState) {
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.time = time;
        this.isUpdate = isUpdate;
        this.selectState = selectState;
    }

    /**
     * Delegates to the three-argument constructor, so the copy starts with isUpdate false and
     * SELECT_STATE_UNKNOWN even if item was selected. A null item throws NullPointerException.
     */
    public WifiZoneItem(WifiZoneItem item) {
        this(item.getDeviceName(), item.getDeviceMac(), item.getTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, and it accepts subclasses, whose extra fields are then
        // ignored.
        if (!(o instanceof WifiZoneItem)) return false;
        WifiZoneItem item = (WifiZoneItem) o;
        // A null name or MAC only matches a null name or MAC on the other item.
        if ((this.deviceName == null ? item.getDeviceName() == null : this.deviceName.equals(item.getDeviceName()))
                && (this.deviceMac == null ? item.getDeviceMac() == null : this.deviceMac.equals(item.getDeviceMac())))
            return true;
        return false;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getSelectState() {
        return selectState;
    }

    public long getTime() {
        return time;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    @Override
    public String toString() {
        // Prints all five fields, including time and state, which equals does not compare.
        return "WifiZoneItem{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", time=" + time +
                ", isUpdate=" + isUpdate +
                ", selectState=" + selectState +
                '}';
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal items hash alike. A null name or MAC
        // counts as 0.
        return (deviceName == null ? 0 : deviceName.hashCode()) + (deviceMac == null ? 0 : deviceMac.hashCode());
    }
}
