package com.bradevio.settings.bean;

import java.io.Serializable;

/**
 * A camera setting with a number value; support is "1" where the camera has the setting. The value
 * is null when the camera sent none.
 */
public class BaseIntValueObject implements Serializable {

    public Integer value;
    public String support;

    public Integer getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }
}
