package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

/** One key of a remote's IR code table: the function it serves, its code and its label. */
public class Ircode implements Serializable {
    public String function;
    public String code;
    public String desc;

    public String getFunction() {
        return function;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
