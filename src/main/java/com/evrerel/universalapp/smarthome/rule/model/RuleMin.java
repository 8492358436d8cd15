package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

/** A rule in its short form, as the rule list and rule creation answers carry it. */
public class RuleMin implements Serializable {
    private int id;
    private boolean isDefault;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public boolean isDefault() { return isDefault; }
    public void setDefault(boolean isDefault) { this.isDefault = isDefault; }
}
