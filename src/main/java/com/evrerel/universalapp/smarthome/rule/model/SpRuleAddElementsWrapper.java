package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

/** An item of the rule editor's element list: its view type and the object it shows. */
public class SpRuleAddElementsWrapper implements Serializable {
    private int itemType;
    private Object obj;

    public SpRuleAddElementsWrapper(int itemType, Object obj) {
        this.itemType = itemType;
        this.obj = obj;
    }

    public int getItemType() { return itemType; }
    public Object getObj() { return obj; }
    public void setObj(Object obj) { this.obj = obj; }
}
