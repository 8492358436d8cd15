/*
 * Holds one share entry's display name and image URL; when both are empty, the grid adapter draws
 * an add cell instead.
 */
package com.zenritor.community.feature.property.find.share;

public class HeadItem {
    private String name;
    private String h5Url;

    public HeadItem() {
    }

    /**
     * Takes the name first and the URL second.
     */
    public HeadItem(String name, String h5Url) {
        this.name = name;
        this.h5Url = h5Url;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getName() {
        return name;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setName(String name) {
        this.name = name;
    }
}
