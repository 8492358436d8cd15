package com.galdarix.uhome.control.base.json;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An attribute as the control modules send it.
 */
public class Attr {
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "value")
    private String value;

    public Attr() {
    }

    public Attr(String name, String value) {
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
