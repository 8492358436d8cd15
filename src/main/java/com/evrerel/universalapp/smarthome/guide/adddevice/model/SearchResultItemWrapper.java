package com.evrerel.universalapp.smarthome.guide.adddevice.model;

/**
 * One row of the add-device search result: its item type (2 brand, 3 device type) and the brand or
 * type it shows.
 */
public class SearchResultItemWrapper {
    private final int itemType;
    private final Object content;

    public SearchResultItemWrapper(int itemType, Object content) {
        this.itemType = itemType;
        this.content = content;
    }

    public int getItemType() {
        return itemType;
    }

    public Object getContent() {
        return content;
    }
}
