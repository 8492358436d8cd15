package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

/**
 * A list entry that can be marked as selected.
 */
public interface ISelectModel {
    boolean isSelected();

    void setSelect(boolean isSelect);
}
