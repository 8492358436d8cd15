/*
 * Holds the version and type strings listed in the table comment, each public and each with a
 * getter and setter. The setter parameter is zigBee_version while the field is ZigBee_version, and
 * because the names differ in case, the assignment without a this. prefix still sets the field.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class LockConfigEntity {
    /**
     * 字段名                    中文名称
     firmware_version            fw版本号
     hardware_version            hw 版本号
     ZigBee_version              zigbee 协议版本号
     mac_type                    设备类型
     */

    public String firmware_version;
    public String hardware_version;
    public String ZigBee_version;
    public String mac_type;

    public String getFirmware_version() {
        return firmware_version;
    }

    public String getHardware_version() {
        return hardware_version;
    }

    public String getMac_type() {
        return mac_type;
    }

    public String getZigBee_version() {
        return ZigBee_version;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public void setHardware_version(String hardware_version) {
        this.hardware_version = hardware_version;
    }

    public void setMac_type(String mac_type) {
        this.mac_type = mac_type;
    }

    public void setZigBee_version(String zigBee_version) {
        ZigBee_version = zigBee_version;
    }
}
