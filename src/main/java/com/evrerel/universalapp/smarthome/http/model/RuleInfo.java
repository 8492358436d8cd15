/*
 * Serializable holder for a list of AllowedValue entries, null until set.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RuleInfo implements Serializable {

    private List<AllowedValue> allowedValues;

    public List<AllowedValue> getAllowedValues() {
        return allowedValues;
    }

    /**
     * Accepts only an ArrayList although the getter returns a List, so a caller holding another
     * List type must copy it into an ArrayList first.
     */
    public void setAllowedValues(ArrayList<AllowedValue> allowedValues) {
        this.allowedValues = allowedValues;
    }
}
