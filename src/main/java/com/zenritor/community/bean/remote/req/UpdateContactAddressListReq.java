/*
 * Request to ApiUrls.robotContactAddressAddUpdateUrl that sends one address together with a list
 * of ContactAddressRsq.ContactModifyBean entries.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

import com.zenritor.community.bean.remote.rsp.ContactAddressRsq;

import java.util.List;

public class UpdateContactAddressListReq extends BaseReq {
    public String getAddress() {
        return address;
    }

    /**
     * Returns the same list reference that was stored, not a copy.
     */
    public List<ContactAddressRsq.ContactModifyBean> getContactList() {
        return contactList;
    }

    private String address;
    private List<ContactAddressRsq.ContactModifyBean> contactList;

    @Override
    public String getPath() {
        return ApiUrls.robotContactAddressAddUpdateUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show up here, and a
     * null argument is kept as null.
     */
    public void setContactList(List<ContactAddressRsq.ContactModifyBean> contactList) {
        this.contactList = contactList;
    }
}
