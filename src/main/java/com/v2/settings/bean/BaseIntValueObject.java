package com.v2.settings.bean;

import java.io.Serializable;

/**
 * A camera setting with a number value; support is "1" where the camera has the setting.
 */
public class BaseIntValueObject implements Serializable {

    public int value;
    public String support;

    public int getValue() {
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
