/*
 * Carries a health device's parameters as a Serializable bean. These are blood pressure high and
 * low, glucose, weight, blood oxygen, heart rate, steps and impedance, plus user-index settings
 * and two capability flags. Every reading is stored as a String and returned just as it was set.
 * The class does no parsing, unit handling or range checking, so callers convert and validate the
 * values themselves.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

public class HealthDeviceControlParameter implements Serializable {
    private String bloodPressureHigh;
    private String bloodPressureLow;
    private String bloodGlucose;
    private String weight;
    private String bloodOxygen;
    private String heartRate;
    private String steps;
    private String impedance;
    /**
     * Holds the user indexes as a single String, which this class never splits or interprets.
     */
    private String userIndexs;
    /**
     * The two flags keep the "is" prefix in their field names, but their setters are named
     * setSupportEmergency and setMultiUser. If you rename a field or an accessor, keep the pair
     * matching by hand. Both flags default to false.
     */
    private boolean isSupportEmergency;
    private boolean isMultiUser;
    /**
     * Both bounds are stored as text exactly as set. Any numeric comparison between them, or
     * against userIndexs, is left to the caller.
     */
    private String maxUserIndex;
    private String minUserIndex;

    public String getBloodGlucose() {
        return bloodGlucose;
    }

    public String getBloodOxygen() {
        return bloodOxygen;
    }

    public String getBloodPressureHigh() {
        return bloodPressureHigh;
    }

    public String getBloodPressureLow() {
        return bloodPressureLow;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getImpedance() {
        return impedance;
    }

    public String getMaxUserIndex() {
        return maxUserIndex;
    }

    public String getMinUserIndex() {
        return minUserIndex;
    }

    public String getSteps() {
        return steps;
    }

    public String getUserIndexs() {
        return userIndexs;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isMultiUser() {
        return isMultiUser;
    }

    public boolean isSupportEmergency() {
        return isSupportEmergency;
    }

    public void setBloodGlucose(String bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public void setBloodOxygen(String bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setBloodPressureHigh(String bloodPressureHigh) {
        this.bloodPressureHigh = bloodPressureHigh;
    }

    public void setBloodPressureLow(String bloodPressureLow) {
        this.bloodPressureLow = bloodPressureLow;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setImpedance(String impedance) {
        this.impedance = impedance;
    }

    public void setMaxUserIndex(String maxUserIndex) {
        this.maxUserIndex = maxUserIndex;
    }

    public void setMinUserIndex(String minUserIndex) {
        this.minUserIndex = minUserIndex;
    }

    public void setMultiUser(boolean multiUser) {
        isMultiUser = multiUser;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setSupportEmergency(boolean supportEmergency) {
        isSupportEmergency = supportEmergency;
    }

    public void setUserIndexs(String userIndexs) {
        this.userIndexs = userIndexs;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
