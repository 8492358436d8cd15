package com.v2.settings.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The motion detection regions of the picture.
 */
public class MotionRegions implements Serializable {

    public String support;
    public List<MotionRegionValue> value = new ArrayList<>();

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public List<MotionRegionValue> getValue() {
        return value;
    }

    public void setValue(List<MotionRegionValue> value) {
        this.value = value;
    }
}
