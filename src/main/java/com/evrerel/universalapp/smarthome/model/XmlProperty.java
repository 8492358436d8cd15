/*
 * Serializable description of one device property. It holds the property's name, data type,
 * description, unit, accuracy and index, some flags on how it can be set or controlled, and its
 * allowed values as a range and a list. All fields are public and the accessors only read or write
 * them, so code may use either route. Fields start at Java defaults (null or false), except
 * relatedProperty, which starts as "".
 */
package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.AllowedValueRange;

import java.io.Serializable;
import java.util.ArrayList;

public class XmlProperty implements Serializable {

    public boolean controllable;        //是否为控制属性
    public boolean instantProtect;        //是否立即生效
    public boolean settable;
    public boolean instantSwitch;        //是否即时开关
    public String name;
    /**
     * Starts as "" rather than null, so getRelatedProperty is non-null until a setter stores null.
     */
    public String relatedProperty = "";
    public String description;
    public String dataType;
    public String valueDesc;
    public String accuracy;
    /**
     * Read and written through isHistory and setHistory.
     */
    public boolean isHistory;
    public String index;
    public String unit;            //单位
    /**
     * Reached through getValueRange and setValueRange, so accessor-based JavaBeans tools see a
     * property named valueRange, while field-based ones see allowedValueRange.
     */
    public AllowedValueRange allowedValueRange;
    /**
     * Reached through getValues and setValues; accessor-based tools see a property named values.
     * The setter stores the given list itself, not a copy.
     */
    public ArrayList<AllowedValue> allowedValues;

    /**
     * The explicit false matches the Java default. The accessors are isShowDes and setShowDes, so
     * accessor-based tools name this property showDes.
     */
    public boolean isShowDes=false;//是否显示说明信息


    public boolean isShowDes() {
        return isShowDes;
    }

    public void setShowDes(boolean showDes) {
        isShowDes = showDes;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelatedProperty() {
        return relatedProperty;
    }

    public void setRelatedProperty(String relatedProperty) {
        this.relatedProperty = relatedProperty;
    }

    public boolean isSettable() {
        return settable;
    }

    public void setSettable(boolean settable) {
        this.settable = settable;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValueDesc() {
        return valueDesc;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    /**
     * Returns the allowedValueRange field despite the different name; null until set.
     */
    public AllowedValueRange getValueRange() {
        return allowedValueRange;
    }

    public void setValueRange(AllowedValueRange valueRange) {
        this.allowedValueRange = valueRange;
    }

    /**
     * Returns the allowedValues field itself, so changes the caller makes to the list show up in
     * this object.
     */
    public ArrayList<AllowedValue> getValues() {
        return allowedValues;
    }

    public void setValues(ArrayList<AllowedValue> values) {
        this.allowedValues = values;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        this.isHistory = history;
    }


    public boolean isInstantSwitch() {
        return instantSwitch;
    }

    public void setInstantSwitch(boolean instantSwitch) {
        this.instantSwitch = instantSwitch;
    }


    public boolean isControllable() {
        return controllable;
    }

    public void setControllable(boolean controllable) {
        this.controllable = controllable;
    }

    public boolean isInstantProtect() {
        return instantProtect;
    }

    public void setInstantProtect(boolean instantProtect) {
        this.instantProtect = instantProtect;
    }

}
