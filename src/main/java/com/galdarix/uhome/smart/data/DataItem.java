package com.galdarix.uhome.smart.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One name and value of an operation notify, as the native layer sends it.
 */
public class DataItem {
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "value")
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
