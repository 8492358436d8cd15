/*
 * Describes how one lock status property is read, through a key, a mode, a target value and
 * candidate values with tips. The constructor chosen fixes the mode: a key with a list gives
 * MODE_CHOICE, a target value with a key and a list gives MODE_NOT_BIGGER, and a key with one
 * value gives MODE_VALUE.
 */
package com.evrerel.universalapp.smarthome.devices.lock.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LockStatus implements Serializable {
    public static final int MODE_CHOICE = 1;
    public static final int MODE_NOT_BIGGER = 2;
    public static final int MODE_VALUE = 3;
    private String key;
    private int mode;
    private int targetValue;
    private List<LockStatusValue> values;

    /**
     * A non-null list is copied into a fresh list that getValues creates, so later changes to the
     * caller's list do not reach this status; a null list becomes an empty one.
     */
    public LockStatus(int mode, int targetValue, String key, List<LockStatusValue> values) {
        this.mode = mode;
        this.targetValue = targetValue;
        this.key = key;
        if(values == null) {
            this.setValues(new ArrayList());
        } else {
            this.getValues().addAll(values);
        }

    }

    public LockStatus(int targetValue, String key, List<LockStatusValue> values) {
        this(2, targetValue, key, values);
    }

    public LockStatus(String key, LockStatusValue value) {
        // Targets 0 and starts empty, then adds the single value, so getValues holds exactly one
        // entry.
        this(3, 0, key, new ArrayList());
        this.getValues().add(value);
    }

    public LockStatus(String key, List<LockStatusValue> values) {
        this(1, 0, key, values);
    }

    public String getKey() {
        return this.key;
    }

    public int getMode() {
        return this.mode;
    }

    public int getTargetValue() {
        return this.targetValue;
    }

    /**
     * Never returns null; it recreates the list if setValues stored null.
     */
    public List<LockStatusValue> getValues() {
        if(this.values == null) {
            this.values = new ArrayList<LockStatusValue>();
        }

        return this.values;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    /**
     * Stores the list itself, unlike the constructor, which copies it.
     */
    public void setValues(List<LockStatusValue> values) {
        this.values = values;
    }
}
