package com.evrerel.universalapp.smarthome.model;

/**
 * One name/value attribute of a device or its type.
 */
public class TypeAttribute implements java.io.Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
