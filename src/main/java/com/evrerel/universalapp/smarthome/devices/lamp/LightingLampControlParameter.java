/*
 * Serializable holder of lamp control settings, kept as plain strings and button lists with no
 * validation or conversion. Color temperature carries a name, a real value and a shown value,
 * while brightness carries only a name and a real value. Every getter returns the stored reference
 * as is, and every field stays null until its setter is called.
 */
package com.evrerel.universalapp.smarthome.devices.lamp;

import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;

import java.io.Serializable;
import java.util.List;

public class LightingLampControlParameter implements Serializable {

    private String colorTempName;
    /**
     * Real and shown values are separate strings; nothing here keeps them consistent.
     */
    private String colorTempRealValue;
    private String colorTempShowValue;

    private String brightnessName;
    private String brightnessRealValue;

    /**
     * Because the class is Serializable, these lists and their elements must themselves be
     * serializable for Java serialization of a populated instance to succeed.
     */
    private List<AirConditionerFunctionGroupButton> functionBtns;
    private List<AirConditionerAtomicButton> switchBtns;

    private String lampParameterName;

    public String getBrightnessName() {
        return brightnessName;
    }

    public String getBrightnessRealValue() {
        return brightnessRealValue;
    }

    public String getColorTempName() {
        return colorTempName;
    }

    public String getColorTempRealValue() {
        return colorTempRealValue;
    }

    public String getColorTempShowValue() {
        return colorTempShowValue;
    }

    public List<AirConditionerFunctionGroupButton> getFunctionBtns() {
        return functionBtns;
    }

    public String getLampParameterName() {
        return lampParameterName;
    }

    public List<AirConditionerAtomicButton> getSwitchBtns() {
        return switchBtns;
    }

    public void setBrightnessName(String brightnessName) {
        this.brightnessName = brightnessName;
    }

    public void setBrightnessRealValue(String brightnessRealValue) {
        this.brightnessRealValue = brightnessRealValue;
    }

    public void setColorTempName(String colorTempName) {
        this.colorTempName = colorTempName;
    }

    public void setColorTempRealValue(String colorTempRealValue) {
        this.colorTempRealValue = colorTempRealValue;
    }

    public void setColorTempShowValue(String colorTempShowValue) {
        this.colorTempShowValue = colorTempShowValue;
    }

    public void setFunctionBtns(List<AirConditionerFunctionGroupButton> functionBtns) {
        this.functionBtns = functionBtns;
    }

    public void setLampParameterName(String lampParameterName) {
        this.lampParameterName = lampParameterName;
    }

    public void setSwitchBtns(List<AirConditionerAtomicButton> switchBtns) {
        this.switchBtns = switchBtns;
    }
}
