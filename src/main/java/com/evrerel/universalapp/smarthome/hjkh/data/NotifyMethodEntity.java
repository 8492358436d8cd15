/*
 * Four boolean flags, one per notification channel, each read or written directly or through its
 * accessor; all start false.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class NotifyMethodEntity {


    /**
     * The fields are public, so callers can bypass the setters.
     */
    public boolean music;
    public boolean phone;
    public boolean push;
    public boolean sms;

    public boolean isMusic() {
        return music;
    }

    public boolean isPhone() {
        return phone;
    }

    public boolean isPush() {
        return push;
    }

    public boolean isSms() {
        return sms;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }
}
