/*
 * Tags a payload with an item-type code so entries of different kinds (rules, create entries,
 * sections, recommended rules, manual rules, empty placeholders) can share one list and be told
 * apart by getItemType.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

public class SpRuleBeanWrapper implements Serializable, Cloneable {
    public final static int ITEM_TYPE_RULE = 0;

    public final static int ITEM_TYPE_CREATE_RULE = 1;
    public final static int ITEM_TYPE_CREATE_RULE_EMPTY = 11;
    public final static int ITEM_TYPE_SECTION = 2;
    public final static int ITEM_TYPE_RECOMMEND_RULE = 3;
    public final static int ITEM_TYPE_RULE_MANUAL = 4;

    public final static int ITEM_TYPE_RULE_EMPTY = 12;

    public final static int ITEM_TYPE_UNKNOW = -1;

    private int mItemType;
    private Object obj;

    /**
     * The type-only form stores a fresh Object, so getObj never returns null for it, but the
     * payload holds no model data.
     */
    public SpRuleBeanWrapper(int mItemType) {
        this.mItemType = mItemType;
        this.obj = new Object();
    }

    /**
     * obj is stored as given and may be null.
     */
    public SpRuleBeanWrapper(int itemType, Object obj) {
        this.mItemType = itemType;
        this.obj = obj;
    }

    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int itemType) {
        this.mItemType = itemType;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
