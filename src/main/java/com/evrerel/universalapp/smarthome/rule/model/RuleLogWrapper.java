package com.evrerel.universalapp.smarthome.rule.model;

/** An item of the rule log list: a date header (0), a log (1) or the footer (2), with its object. */
public class RuleLogWrapper {
    private final Object object;
    private final int itemType;

    public RuleLogWrapper(Object object, int itemType) {
        this.object = object;
        this.itemType = itemType;
    }

    public Object getObject() { return object; }
    public int getItemType() { return itemType; }
}
