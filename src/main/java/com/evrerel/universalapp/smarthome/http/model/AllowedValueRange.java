package com.evrerel.universalapp.smarthome.http.model;

/**
 * Range a property's value may take.
 */
public class AllowedValueRange implements java.io.Serializable {
    private String minimum;
    private String maximum;

    public String getMinimum() {
        return minimum;
    }

    public void setMinimum(String minimum) {
        this.minimum = minimum;
    }

    public String getMaximum() {
        return maximum;
    }

    public void setMaximum(String maximum) {
        this.maximum = maximum;
    }
}
