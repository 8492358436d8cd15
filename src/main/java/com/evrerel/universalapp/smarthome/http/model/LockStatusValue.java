/*
 * Serializable pair of strings, value and tip, set together by the constructor and changeable
 * afterwards through setters.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

public class LockStatusValue implements Serializable {

    /**
     * Because this is the only constructor, the class has no no-argument constructor.
     */
    public LockStatusValue(String value, String tip) {
        this.value = value;
        this.tip = tip;
    }

    private String value;
    private String tip;

    public String getTip() {
        return tip;
    }

    public String getValue() {
        return value;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
