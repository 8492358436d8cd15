/*
 * Serializable option made of a value, a display label and a selected flag.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

public class AlarmSound implements Serializable {

    private String value;
    private String label;
    /**
     * New options start unselected.
     */
    private boolean isSelected = false;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected, but it writes the field isSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
