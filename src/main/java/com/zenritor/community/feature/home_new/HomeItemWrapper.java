package com.zenritor.community.feature.home_new;

/**
 * Tags one home-list row with a type code from the constants and carries an untyped payload for
 * that row. The no-arg constructor leaves the type at 0, which is HOME_ITEM_TYPE_BANNER, until
 * setmItemType is called.
 */
public class HomeItemWrapper {
    public static final int HOME_ITEM_TYPE_BANNER = 0;
    //服务
    public static final int HOME_ITEM_TYPE_SERVICES = 1;
    //通告
    public static final int HOME_ITEM_TYPE_TIPS = 2;
    public static final int HOME_ITEM_TYPE_SECTION_HEADER = 3;
    public static final int HOME_ITEM_TYPE_SECTION_SHOP = 4;
    public static final int HOME_ITEM_TYPE_SECTION_BULLETIN = 5;
    public static final int HOME_ITEM_TYPE_SECTION_ORDER = 6;
    public static final int HOME_ITEM_TYPE_SECTION_NOHOUSE = 7;
    public static final int HOME_ITEM_TYPE_TIP_ONE = 8;
    public static final int HOME_ITEM_TYPE_SECTION_REPAIR = 9;
    public static final int HOME_ITEM_TYPE_SECTION_PIC = 10;
    public static final int HOME_ITEM_TYPE_SECTION_EMPTY = 11;
    public static final int HOME_ITEM_TYPE_SECTION_REPAIR_EMPTY = 12;
    public static final int HOME_ITEM_TYPE_SECTION_TAB_FOR_REPAIR = 13;
    public static final int HOME_ITEM_TYPE_SECTION_REPAIR_DETAIL = 14;
    /**
     * Holds one of the HOME_ITEM_TYPE_* codes, from 0 to 14.
     */
    private int mItemType;
    /**
     * Nothing checks the payload's type, so readers have to cast it according to mItemType.
     */
    private Object object;

    public HomeItemWrapper(int type) {
        this.mItemType = type;
    }

    public HomeItemWrapper() {
    }

    public int getmItemType() {
        return mItemType;
    }

    public void setmItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
