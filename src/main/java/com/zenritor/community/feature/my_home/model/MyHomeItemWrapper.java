/*
 * Wraps one list row as an integer type tag plus an arbitrary payload, so a single adapter can
 * hold mixed rows. The type constants run from 3 to 6, and the connect page's grid uses the device
 * type to size spans.
 */
package com.zenritor.community.feature.my_home.model;

public class MyHomeItemWrapper {

    public static final int HOME_ITEM_TYPE_ENTER = 3;   //生活记录等item
    public static final int HOME_ITEM_TYPE_TITLE = 4;   //我的设备title
    public static final int HOME_ITEM_TYPE_DEVICE = 5;  //设备
    public static final int HOME_ITEM_TYPE_EMPTY = 6;   //空
    private int itemType;
    /**
     * The payload is untyped; readers must cast it according to itemType, and it stays null if the
     * one-argument constructor was used.
     */
    private Object content;

    public MyHomeItemWrapper(int itemType) {
        this.itemType = itemType;
    }

    public Object getContent() {
        return content;
    }

    public int getItemType() {
        return itemType;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public MyHomeItemWrapper(int itemType, Object content) {
        this.itemType = itemType;
        this.content = content;
    }
}
