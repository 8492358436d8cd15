/*
 * Wraps one ContactBaseInfo with two independent flags, selected and shared, both false until set;
 * the setter keeps the given record by reference rather than copying it.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class ContactDisplayInfo {
    private ContactBaseInfo baseInfo;
    private boolean isSelected;
    private boolean isShared;

    public ContactBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setBaseInfo(ContactBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }
}
