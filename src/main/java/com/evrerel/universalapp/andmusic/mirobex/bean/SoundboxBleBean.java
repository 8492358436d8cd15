/*
 * Two-field record pairing a Bluetooth name with an int status code. The status is not interpreted
 * here.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

public class SoundboxBleBean {

    private String blueName;

    private int blueStatus;

    public String getBlueName() {
        return blueName;
    }

    public int getBlueStatus() {
        return blueStatus;
    }

    public void setBlueName(String blueName) {
        this.blueName = blueName;
    }

    public void setBlueStatus(int blueStatus) {
        this.blueStatus = blueStatus;
    }
}
