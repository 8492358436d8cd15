package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

/** The short form of a rule that the rule list endpoints return: its id and whether it is a default rule. */
public class RuleMin implements Serializable {
    private int id;
    private boolean isDefault;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public boolean isDefault() { return isDefault; }
    public void setDefault(boolean isDefault) { this.isDefault = isDefault; }
}
