/*
 * Holds a phone number, a uid and a second phone value for the table named in its annotation, with
 * plain getters and setters and no checks.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "PhoneUidBean")
public class PhoneUidBean {
    /**
     * Each new instance starts with id 1, not 0, so every instance built this way shares that id
     * until setId changes it.
     */
    private  int id =1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMiguPhone() {
        return miguPhone;
    }

    public void setMiguPhone(String miguPhone) {
        this.miguPhone = miguPhone;
    }

    private String phone;
    private String uid;
    private String miguPhone;
}
