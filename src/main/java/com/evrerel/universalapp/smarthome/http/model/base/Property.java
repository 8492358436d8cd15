package com.evrerel.universalapp.smarthome.http.model.base;

/**
 * One named property of a device, with its value and, for devices with several channels, the channel index.
 */
public class Property implements java.io.Serializable {
    private String name;
    private String value;
    private String index;

    public Property() {
    }

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Property(String name, String value, String index) {
        this.name = name;
        this.value = value;
        this.index = index;
    }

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

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
