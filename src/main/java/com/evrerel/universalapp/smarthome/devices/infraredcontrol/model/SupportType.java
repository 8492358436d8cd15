/*
 * Holds the list of supported device types as DevType entries.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;
import java.util.List;

public class SupportType implements Serializable {
    public List<DevType> typeList;

    public List<DevType> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<DevType> typeList) {
        this.typeList = typeList;
    }
}
