/*
 * Records one recipient phone and a long shareDate; no unit for shareDate is fixed here and
 * nothing converts it.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class SmShareEntity {

    public String phone;
    public long shareDate;
    public String getPhone() {
        return phone;
    }
    public long getShareDate() {
        return shareDate;
    }
    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setShareDate(final long shareDate) {
        this.shareDate = shareDate;
    }


}
