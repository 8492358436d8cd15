package com.evrerel.universalapp.smarthome.model;

import java.util.ArrayList;

/**
 * Air-quality panel settings: function buttons, main values and colours.
 */
public class Pm25MelnoLinAirControlParam implements java.io.Serializable {
    private ArrayList<AirConditionerFunctionGroupButton> functionGroupButtons;
    private String energyCountKey;
    private String onlineColorTemp;
    private String offlineColorTemp;
    private String mainDataValue;
    private String mainDataDesc;

    public ArrayList<AirConditionerFunctionGroupButton> getFunctionGroupButtons() {
        return functionGroupButtons;
    }

    public void setFunctionGroupButtons(ArrayList<AirConditionerFunctionGroupButton> functionGroupButtons) {
        this.functionGroupButtons = functionGroupButtons;
    }

    public String getEnergyCountKey() {
        return energyCountKey;
    }

    public void setEnergyCountKey(String energyCountKey) {
        this.energyCountKey = energyCountKey;
    }

    public String getOnlineColorTemp() {
        return onlineColorTemp;
    }

    public void setOnlineColorTemp(String onlineColorTemp) {
        this.onlineColorTemp = onlineColorTemp;
    }

    public String getOfflineColorTemp() {
        return offlineColorTemp;
    }

    public void setOfflineColorTemp(String offlineColorTemp) {
        this.offlineColorTemp = offlineColorTemp;
    }

    public String getMainDataValue() {
        return mainDataValue;
    }

    public void setMainDataValue(String mainDataValue) {
        this.mainDataValue = mainDataValue;
    }

    public String getMainDataDesc() {
        return mainDataDesc;
    }

    public void setMainDataDesc(String mainDataDesc) {
        this.mainDataDesc = mainDataDesc;
    }
}
