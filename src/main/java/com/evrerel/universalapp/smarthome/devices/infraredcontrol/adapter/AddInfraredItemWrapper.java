/*
 * Pairs a row payload with the view type that decides how the main add-device adapter inflates and
 * binds it. The three constants are those view types: a title row holds a String, grid and list
 * rows hold a Brand, and readers cast getObject according to the type.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

import java.io.Serializable;

public class AddInfraredItemWrapper implements Serializable {

    public static final int ITEM_TYPE_BRAND_TITLE = 0;
    public static final int ITEM_TYPE_GRID_BRAND = 1;
    public static final int ITEM_TYPE_LIST_BRAND = 2;

    private int mItemType;

    private Object object;

    public AddInfraredItemWrapper(Object object, int itemType) {
        this.mItemType = itemType;
        this.object = object;
    }

    public int getItemType() {
        return mItemType;
    }

    public Object getObject() {
        return object;
    }

    public void setItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
