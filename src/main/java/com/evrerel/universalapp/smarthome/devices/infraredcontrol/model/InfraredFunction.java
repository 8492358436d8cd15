package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

/**
 * Describes one infrared function by a function string, a display name and two int values, a
 * resource id and a type.
 */
public class InfraredFunction implements Serializable {
    private String function;
    /**
     * Held as an int, so it stores a numeric resource id and not the resource itself.
     */
    private int functionResource;
    /**
     * An int type code; nothing here limits which values are allowed.
     */
    private int functionType;
    private String name;

    public String getFunction() {
        return function;
    }

    public int getFunctionResource() {
        return functionResource;
    }

    public int getFunctionType() {
        return functionType;
    }

    public String getName() {
        return name;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setFunctionResource(int functionResource) {
        this.functionResource = functionResource;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setName(String name) {
        this.name = name;
    }
}
