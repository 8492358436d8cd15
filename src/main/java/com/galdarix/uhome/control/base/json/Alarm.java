package com.galdarix.uhome.control.base.json;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An alarm as the control modules send it.
 */
public class Alarm {
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "value")
    private String value;

    public Alarm() {
    }

    public Alarm(String name, String value) {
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
