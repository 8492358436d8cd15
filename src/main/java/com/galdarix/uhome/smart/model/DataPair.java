package com.galdarix.uhome.smart.model;

/**
 * One name and value of a device's status, alarm or operation.
 */
public class DataPair {
    private String name;
    private String value;

    public DataPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "DataPair{name=" + name + ", value=" + value + '}';
    }
}
