/*
 * Carries two boolean flags, obtainable and hasRight, with plain accessors; both read false until
 * set, so an untouched bean reports false for each.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.bean;

public class ZeroQueryBean {

    private boolean obtainable;
    private boolean hasRight;

    public boolean isObtainable() {
        return obtainable;
    }

    public void setObtainable(boolean obtainable) {
        this.obtainable = obtainable;
    }

    public boolean isHasRight() {
        return hasRight;
    }

    public void setHasRight(boolean hasRight) {
        this.hasRight = hasRight;
    }
}
