package com.galdarix.uhome.control.base.device;

/**
 * An argument of a device operation: its name and value.
 */
public class OperationArg {
    private String name;
    private String value;

    public OperationArg() {
    }

    public OperationArg(String name, String value) {
        this.name = name;
        this.value = value;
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

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
