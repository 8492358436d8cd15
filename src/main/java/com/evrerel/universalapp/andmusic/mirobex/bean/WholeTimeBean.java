/*
 * Two-field record pairing an int switch value with a time string. Neither value is parsed or
 * range-checked here.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

public class WholeTimeBean {
    private int switcher;

    private String timeStr;

    public int getSwitcher() {
        return switcher;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setSwitcher(int switcher) {
        this.switcher = switcher;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
