/*
 * Holds the phone number and text of an SMS action; clone makes a field copy, which is enough
 * since both fields are Strings.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

public class SmSBeanSp implements Serializable, Cloneable {

    private String content;
    private String phone;

    /**
     * Takes phone first and content second.
     */
    public SmSBeanSp(String phone, String content) {
        this.content = content;
        this.phone = phone;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (SmSBeanSp) super.clone();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
