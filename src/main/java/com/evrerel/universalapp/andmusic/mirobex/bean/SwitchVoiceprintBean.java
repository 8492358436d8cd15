/*
 * Holds one int support flag that is read back unchanged.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

public class SwitchVoiceprintBean {
    private int isSupport;

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }
}
