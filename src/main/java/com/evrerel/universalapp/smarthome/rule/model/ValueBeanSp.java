/*
 * A description and value pair with an optional compareType, all Strings, so the field copy made
 * by clone leaves nothing shared that can change.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

public class ValueBeanSp implements Serializable, Cloneable {
    private String desc;
    private String value;

    private String compareType;

    public ValueBeanSp() {
    }

    /**
     * compareType stays null when this constructor is used.
     */
    public ValueBeanSp(String desc, String value) {
        this.desc = desc;
        this.value = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (ValueBeanSp) super.clone();
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCompareType() {
        return compareType;
    }

    public void setCompareType(String compareType) {
        this.compareType = compareType;
    }
}
