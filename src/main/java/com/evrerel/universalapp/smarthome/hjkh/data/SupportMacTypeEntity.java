/*
 * Groups SupportMacModelEntity records under one device class, which is given as a name and an int
 * id. typeArray stays null until it is set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class SupportMacTypeEntity {
    private String className;

    private int macClass;

    private List<SupportMacModelEntity> typeArray;

    public String getClassName() {
        return className;
    }

    public int getMacClass() {
        return macClass;
    }

    public List<SupportMacModelEntity> getTypeArray() {
        return typeArray;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setMacClass(int macClass) {
        this.macClass = macClass;
    }

    public void setTypeArray(List<SupportMacModelEntity> typeArray) {
        this.typeArray = typeArray;
    }
}
