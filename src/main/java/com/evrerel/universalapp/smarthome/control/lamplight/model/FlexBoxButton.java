package com.evrerel.universalapp.smarthome.control.lamplight.model;

import com.evrerel.universalapp.smarthome.control.lamplight.adapter.FlexBoxAdapter;

/**
 * One entry of a lamp's "more" panel: the parameter key it works on (e.g. "countDown", "time", or
 * a switchable parameter), its label, its width style and, for a switch, whether it is on.
 */
public class FlexBoxButton {
    private final String key;
    private final String name;
    private final FlexBoxAdapter.Style style;
    private boolean open;

    public FlexBoxButton(String key, String name, FlexBoxAdapter.Style style) {
        this.key = key;
        this.name = name;
        this.style = style;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public FlexBoxAdapter.Style getStyle() {
        return style;
    }

    public boolean isOpen() {
        return open;
    }

    public void setStatus(boolean open) {
        this.open = open;
    }
}
