/*
 * Holds the list of device-type picture entries; the list field is public and also reachable
 * through its getter and setter.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class DeviceTypPics {
    public  List<DeviceTypePicEntity> typeArray;

    public List<DeviceTypePicEntity> getTypeArray() {
        return typeArray;
    }

    public void setTypeArray(List<DeviceTypePicEntity> typeArray) {
        this.typeArray = typeArray;
    }
}
