package com.galdarix.uhome.account.model.uacmodel;

/**
 * One key/value item of a device module.
 */
public class UacModulesInfoItem {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
