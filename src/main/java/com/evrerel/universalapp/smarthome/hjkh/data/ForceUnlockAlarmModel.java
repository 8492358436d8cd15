/*
 * Bean holding two int settings, coerciveCode and coerciveFinger, plus an emergency phone string.
 * The setters do no validation, so any int and a null phone are stored as given.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class ForceUnlockAlarmModel {

    private int coerciveCode;
    private int coerciveFinger;
    private String emergencyPhone;

    public int getCoerciveCode() {
        return coerciveCode;
    }

    public int getCoerciveFinger() {
        return coerciveFinger;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public void setCoerciveCode(int coerciveCode) {
        this.coerciveCode = coerciveCode;
    }

    public void setCoerciveFinger(int coerciveFinger) {
        this.coerciveFinger = coerciveFinger;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }
}
