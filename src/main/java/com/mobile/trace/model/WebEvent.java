package com.mobile.trace.model;

/**
 * One event of an H5 page: its url (category), title (label), time in milliseconds and kind
 * (key: "0" page shown, "1" page left, "2"/"3" a plain event).
 */
public class WebEvent {

    private String category;
    private String label;
    private long timestamp = -1;
    private String key;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
