/*
 * Serializable holder for a rule as listed on a device page: a numeric id and type, a mode string,
 * an image reference and a display name, each with a plain getter and setter. Nothing is validated
 * or derived; the getters return exactly what the setters or deserialization stored.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

public class DevicePageRule implements Serializable {
    private int id;

    private String mode;

    private int type;

    private String ruleImage;

    private String ruleName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getRuleImage() {
        return ruleImage;
    }

    public void setRuleImage(String ruleImage) {
        this.ruleImage = ruleImage;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
