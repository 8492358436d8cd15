package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class ContactBean implements Serializable {
    private String contactMobile;
    private String contactName;

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
