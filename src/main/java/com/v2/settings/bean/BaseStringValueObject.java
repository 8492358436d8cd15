package com.v2.settings.bean;

import java.io.Serializable;

/**
 * A camera setting with a text value ("On"/"Off", a level...); support is "1" where the camera has it.
 */
public class BaseStringValueObject implements Serializable {

    public String value;
    public String support;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }
}
