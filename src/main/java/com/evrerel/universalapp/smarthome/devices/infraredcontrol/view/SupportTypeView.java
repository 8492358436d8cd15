/*
 * Receives the loaded SupportType; SelectionEquipmentTypeActivity puts it into its adapter.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.SupportType;

public interface SupportTypeView {
    void showSupportType(SupportType type);
}
